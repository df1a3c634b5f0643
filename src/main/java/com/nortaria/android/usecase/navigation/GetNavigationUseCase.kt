package com.nortaria.android.usecase.navigation

import com.nortaria.api.DataResult
import com.nortaria.api.ResultCallback
import com.nortaria.api.data.Navigation
import com.nortaria.api.repos.NavigationRepo
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class GetNavigationUseCase @Inject constructor(private val navRepo: NavigationRepo) {

    /**
     * Retrieves the navigation on the main dispatcher and hands the result to the callback.
     * @param cb ResultCallback
     * @return Job
     */
    fun async(cb: ResultCallback<DataResult<Navigation>>) = GlobalScope.launch(Dispatchers.Main){
        // Dispatchers.Main makes the callback fire on the main thread, so it may touch UI; it
        // fires for failure results too.
        cb.onComplete(invoke())
    }

    /**
     * Retrieves the navigation. Returns when the call is complete.
     */
    suspend operator fun invoke() = navRepo.getNavigation()

}
