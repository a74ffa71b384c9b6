/*
 * Builds an empty FrameLayout with a fresh id. On a first create, it instantiates the named
 * fragment, gives it the extras and adds it with its class name as the tag, which the fragment
 * getter looks up.
 */
package com.welsalia.base.util

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/**
 * Hosts the fragment that [ActivityRouter] starts; the intent's extras are its arguments.
 */
class FragmentContainerActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this).apply { id = View.generateViewId() }
        setContentView(container)
        // After recreation, the fragment manager restores the fragment itself, and adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            // Throws NullPointerException when the activity is started without the class name.
            val name = intent.getStringExtra(EXTRA_FRAGMENT)!!
            val fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, name)
            fragment.arguments = Bundle(intent.extras).apply { remove(EXTRA_FRAGMENT) }
            supportFragmentManager.beginTransaction().add(container.id, fragment, name).commitNow()
        }
    }

    /** The fragment this page shows. */
    val fragment: Fragment?
        get() = supportFragmentManager.findFragmentByTag(intent.getStringExtra(EXTRA_FRAGMENT))

    companion object {
        const val EXTRA_FRAGMENT = "fragment_class"
    }
}
