/*
 * Checks the content repository that ContentActivityViewModel exposes, under Robolectric with
 * StartTestApp serving the back end. Each test asks the repository for a path's content areas and
 * reads back which areas came, or looks one content item up in what was fetched. The first test
 * shows that fetched content is reused per path until clearCache, so a dismissal only shows on a
 * later fetch. The last test makes its calls with no log-in, which is why only it expects errors.
 */
package com.nortaria.mobile.common.content.model

import com.nortaria.api.DataResult
import com.nortaria.mobile.common.content.StandInSession.app
import com.nortaria.android.presentation.logIn
import com.nortaria.mobile.common.content.viewmodel.ContentActivityViewModel
import com.nortaria.mobile.orb.activity.StartTestApp
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The app component's content repository against the back-end stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartTestApp::class)
class ContentRepositoryDefaultTest {
    /**
     * Lazy, so the view model and its repository are built on first use inside a test rather than
     * when the class is constructed.
     */
    private val repository by lazy { ContentActivityViewModel(app).contentRepository }
    /**
     * Asks for one item in each of three areas; the back end returns no BODY_CARD for /accounts,
     * as the two-item lists below show.
     */
    private val areas = arrayOf(ContentArea.HEADER_CARD to 1, ContentArea.TOP_RIBBON to 1, ContentArea.BODY_CARD to 1)

    /**
     * The cast throws when the result is an Error, which fails the test; on success only the areas
     * of the returned items are kept, in the order returned.
     */
    private fun areas(path: String) = runBlocking { (repository.getContent(path, areas) as DataResult.Success).data.map { it.area } }

    @Test
    fun contentIsKeptByPathSoADismissedRibbonGoesOnceTheCacheIsCleared() = runBlocking {
        logIn()
        assertEquals(listOf(ContentArea.HEADER_CARD, ContentArea.TOP_RIBBON), areas("/accounts"))
        // The dismissal is accepted, yet the next fetch still lists TOP_RIBBON because that fetch
        // is answered from the content kept for /accounts.
        assertTrue(repository.postInteraction("inst-2", "ribbon-1", "dismiss", "", "AndroidPhone") is DataResult.Success)
        assertEquals(listOf(ContentArea.HEADER_CARD, ContentArea.TOP_RIBBON), areas("/accounts"))
        // Once the kept content is dropped, the next fetch goes back to the server and the
        // dismissed ribbon is gone.
        repository.clearCache()
        assertEquals(listOf(ContentArea.HEADER_CARD), areas("/accounts"))
    }

    @Test
    fun contentIsFoundInTheCacheByItsAreaInAnyLanguage() = runBlocking {
        logIn()
        // Fills the kept content for /accounts; the lookup below reads from it.
        areas("/accounts")
        val locale = Locale.getDefault()
        try {
            Locale.setDefault(Locale.forLanguageTag("tr-TR"))
            val found = repository.getContentPayloadModel("/accounts", "top_ribbon", "ribbon-1")
            assertEquals("ribbon-1", (found as DataResult.Success).data.contentUid)
        } finally {
            // Puts the default locale back so later tests in the same JVM are not affected.
            Locale.setDefault(locale)
        }
    }

    @Test
    fun noAreasOrNoSessionIsAnError() = runBlocking {
        // An empty area array is an error, and so is a full request made without a session.
        assertTrue(repository.getContent("/accounts", emptyArray()) is DataResult.Error)
        assertTrue(repository.getContent("/accounts", areas) is DataResult.Error)
    }
}
