/*
 * Empty view model that is bound to the course page's layout.
 */
package com.norbetro.srysbfq.module.home_page.course

import android.app.Application
import com.norbetro.srysbfq.module.base.MYBaseViewModel

class CourseViewModel(
    application: Application
) : MYBaseViewModel(application) {


}
