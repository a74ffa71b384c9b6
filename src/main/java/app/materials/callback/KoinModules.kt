/*
 * Declares two Koin modules. viewModelModule registers one view-model definition per screen, using
 * each ready-made factory from the viewmodels package directly as its definition lambda.
 * dataModule registers one shared SharedDataStore. Any get() inside these definitions resolves
 * from whatever modules are loaded together, so each type asked for must be declared in one of
 * them.
 */
package app.materials.callback

import com.norbetro.srysbfq.module.home_page.set_password_explain.SetPasswordExplainViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import storage.SharedDataStore
import viewmodels.AnalysisVideoViewModelFactory
import viewmodels.CalculatorViewModelFactory
import viewmodels.CourseViewModelFactory
import viewmodels.ExternalDialogViewModelFactory
import viewmodels.HomePageViewModelFactory
import viewmodels.HomeTabViewModelFactory
import viewmodels.MineViewModelFactory
import viewmodels.PhotoFlowViewModelFactory
import viewmodels.PrivacyGalleryListViewModelFactory
import viewmodels.PrivacyVideoListViewModelFactory
import viewmodels.RewardDialogViewModelFactory
import viewmodels.SetLogoViewModelFactory
import viewmodels.SetPasswordViewModelFactory
import viewmodels.TestViewModelFactory
import viewmodels.VideoPlayerViewModelFactory
import viewmodels.VipViewModelFactory
import viewmodels.WaterMarkViewModelFactory

/**
 * The app's view models; each factory in viewmodels/ is a Koin definition as it is. The
 * password explanation has no factory there, so its definition is written out.
 */
val viewModelModule = module {
    // Koin's viewModel creates instances through the Android ViewModel machinery, so each owner
    // keeps its own instance until the owner is cleared.
    viewModel(definition = AnalysisVideoViewModelFactory)
    viewModel(definition = CalculatorViewModelFactory)
    viewModel(definition = CourseViewModelFactory)
    viewModel(definition = ExternalDialogViewModelFactory)
    viewModel(definition = HomePageViewModelFactory)
    viewModel(definition = HomeTabViewModelFactory)
    viewModel(definition = MineViewModelFactory)
    viewModel(definition = PhotoFlowViewModelFactory)
    viewModel(definition = PrivacyGalleryListViewModelFactory)
    viewModel(definition = PrivacyVideoListViewModelFactory)
    viewModel(definition = RewardDialogViewModelFactory)
    viewModel(definition = SetLogoViewModelFactory)
    viewModel(definition = SetPasswordViewModelFactory)
    viewModel(definition = TestViewModelFactory)
    viewModel(definition = VideoPlayerViewModelFactory)
    viewModel(definition = VipViewModelFactory)
    viewModel(definition = WaterMarkViewModelFactory)
    // get() resolves the first constructor argument from the container, and params.get() takes the
    // first parameter passed at injection, so a caller that passes none fails when the view model
    // is created.
    viewModel { params -> SetPasswordExplainViewModel(get(), params.get()) }
}

/**
 * The app's data sources shared by the view models.
 */
val dataModule = module {
    // single makes one shared instance on first request; its get() needs a matching definition in
    // a loaded module.
    single { SharedDataStore(get()) }
}
