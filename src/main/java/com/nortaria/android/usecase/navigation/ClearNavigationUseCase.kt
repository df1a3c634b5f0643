package com.nortaria.android.usecase.navigation

import com.nortaria.api.repos.NavigationRepo
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ClearNavigationUseCase @Inject constructor(private val navRepo: NavigationRepo) {

    /**
     * Clears the stored navigation in the global scope.
     * @return Job
     */
    fun async() = GlobalScope.launch {
       // No dispatcher is given, so this runs on Dispatchers.Default and outlives the caller
       // unless the returned Job is cancelled.
       invoke()
    }

    /**
     * Clears the stored navigation. Returns when the call is complete.
     */
    suspend operator fun invoke() {
        navRepo.clearNavigation()
    }

}
