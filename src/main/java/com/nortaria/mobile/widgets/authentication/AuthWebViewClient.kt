/*
 * Handles the password login flow inside a WebView. On the login pages it builds the toolbar. It
 * swallows links with pin-* schemes. On the OAuth authorize page it hides the WebView, parses the
 * page body as a JSON grant, clears any stored access token and exchanges the grant code for a new
 * token on an IO coroutine. A successful exchange calls the fragment's onAuthenticated on the main
 * thread; a failed exchange shows an error, and a failed parse or an unset grant calls
 * notifyException.
 */
package com.nortaria.mobile.widgets.authentication

import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.nortaria.analytics.Analytics
import com.nortaria.api.DataResult
import com.nortaria.api.oauth.OauthGenerateTokenUseCase
import com.nortaria.api.oauth.OauthGrantRepo
import com.nortaria.api.oauth.OauthStore
import com.nortaria.api.oauth.models.AccessToken
import com.nortaria.api.oauth.models.OauthGrant
import com.nortaria.mobile.common.model.ToolbarButtonInfo
import com.nortaria.mobile.common.model.ToolbarInfo
import com.nortaria.mobile.common.util.getContents
import com.nortaria.mobile.common.webview.widget.WidgetWebViewClient
import com.nortaria.mobile.orb.R
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import iron.Iron
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class AuthWebViewClient(
    val authWebViewFragment: AuthWebViewFragment,
    val oauthGrantRepo: OauthGrantRepo,
    val tokenIron: Iron<AccessToken>,
    val oauthStore: OauthStore,
    val oauthGenerateTokenUseCase: OauthGenerateTokenUseCase,
    val clientId: String,
    val clientSecret: String
) : WidgetWebViewClient(authWebViewFragment, true) {

  private val job = Job()
  /**
   * Every token exchange runs in this scope on the IO dispatcher, under the single Job.
   */
  private val coroutineScope = CoroutineScope(job + Dispatchers.IO)

  override fun refreshToolbar(view: WebView, url: String?) {
    if (url == null) {
      super.refreshToolbar(view, url)
    } else {
      val urlUri = Uri.parse(url)
      val authPageUrl = Uri.parse(configHelper.loginUrl)
      val loginPageUrl = Uri.parse(configHelper.loginIndexUrl)
      // Only the URL paths are compared, ignoring case, host and query. A path matching neither
      // login URL gets the default toolbar.
      if (urlUri?.path?.lowercase(Locale.getDefault()) != authPageUrl?.path?.lowercase(Locale.getDefault()) && urlUri?.path?.lowercase(
              Locale.getDefault()
          ) != loginPageUrl?.path?.lowercase(Locale.getDefault())
      ) {
        super.refreshToolbar(view, url)
      } else {
        val toolbar = ToolbarInfo()
        // With snapshot, biometric and PIN all off, the login page gets no toolbar at all.
        if (!authWebViewFragment.isSnapshotEnabled && !authWebViewFragment.isBioOptedIn && !authWebViewFragment.isPinOptedIn) {
          toolbar.mode = ToolbarInfo.ToolbarMode.NONE
        } else {
          toolbar.mode = ToolbarInfo.ToolbarMode.ACTION_BAR
          toolbar.text = ""
          if (authWebViewFragment.isSnapshotEnabled) {
            toolbar.left = ToolbarButtonInfo(ToolbarButtonInfo.LeftButton.SNAPSHOT)
          }
          // The token is read from oauthStore first, then tokenIron. A login button appears only
          // when a token exists, and biometric wins over PIN when both are opted in.
          val token = oauthStore.getAccessToken() ?: tokenIron.read()
          if (authWebViewFragment.isBioOptedIn && token != null) {
            toolbar.right = ToolbarButtonInfo(ToolbarButtonInfo.RightButton.BIO_LOGIN, "")
          } else if (authWebViewFragment.isPinOptedIn && token != null) {
            toolbar.right = ToolbarButtonInfo(ToolbarButtonInfo.RightButton.PIN_LOGIN, "")
          }
        }
        authWebViewFragment.updateToolbar(toolbar)
      }
    }
  }

  override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
    return if (super.shouldOverrideUrlLoading(view, url)) {
      true
    } else {
      // Returning true stops the WebView from loading pin-* links; this is checked only when the
      // parent did not already handle the URL.
      isPinLink(url)
    }
  }

  /** The request form, which the WebView calls, reaches the same rules and then the pin-* links. */
  override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
    super.shouldOverrideUrlLoading(view, request) || isPinLink(request.url.toString())

  private fun isPinLink(url: String): Boolean {
    val scheme = Uri.parse(url).scheme
    return when (scheme) {
      "pin-store" -> true
      "pin-devices" -> true
      "pin-enrollment" -> true
      else -> false
    }
  }

  override fun onPageFinished(view: WebView?, url: String) {
    super.onPageFinished(view, url)
    val currentUrl = Uri.parse(url)
    val oauthUrl = Uri.parse(configHelper.oauthUrl)

    // After lowercasing, a path such as "/OAuth/Authorize" matches the literal, so the page is
    // hidden and its contents are read as a grant.
    if (currentUrl?.path?.lowercase(Locale.getDefault()) != oauthUrl?.path?.lowercase(
            Locale.getDefault()
        ) && currentUrl?.path?.lowercase(Locale.getDefault()) != "/oAuth/authorize".lowercase(
            Locale.getDefault()
        )
    ) {
      view?.visibility = View.VISIBLE
    } else {
      // Hiding the view keeps the raw JSON grant from being displayed.
      view?.visibility = View.GONE
      if (view != null) {
        view.getContents {
          try {
            val grant = Gson()
                .fromJson(it, OauthGrant::class.java)
            // The grant is stored before isSet is checked, so isSet judges the grant that was just
            // parsed.
            oauthGrantRepo.oauthGrant = grant

            // Old tokens are deleted before the exchange starts, so they stay gone even when the
            // exchange fails.
            tokenIron.delete()
            oauthStore.delete()

            // log analytics event
            Analytics.logEvent(view.context, "PasswordLogin", "custom_event")

            // check if oAuth grant is set
            if (oauthGrantRepo.isSet()) {
              coroutineScope.launch {

                // get access token
                val result = oauthGenerateTokenUseCase(clientId, clientSecret, grant.code)

                when (result) {
                  is DataResult.Success -> {
                    withContext(Dispatchers.Main) {
                      view.stopLoading()
                      authWebViewFragment.onAuthenticated()
                      // Cancelling the whole scope ends its Job, so any later launch in this
                      // client will not run.
                      coroutineScope.cancel()
                    }
                  }

                  is DataResult.Error -> {
                    withContext(Dispatchers.Main) {
                      when {
                        // Only an exception message exactly equal to "unauthorized_client" gets
                        // the dedicated error text; every other error gets the generic message.
                        result.exception.message == "unauthorized_client" -> {
                          view.stopLoading()
                          showOauthError(R.string.oauth_refresh_error_unauthorized_client)
                        }
                        else -> {
                          view.stopLoading()
                          showOauthError(R.string.oauth_refresh_error_message)
                        }
                      }
                      // Only the children are cancelled here, so the scope stays usable for a
                      // later attempt.
                      job.cancelChildren()
                    }
                  }
                }
              }
            } else {
              notifyException()
            }
          } catch (e: JsonSyntaxException) {
            // Only JSON syntax errors are caught here; any other exception from parsing or the
            // repositories escapes this block.
            Timber.e("Failed to parse oAuth grant")
            notifyException()
          }
        }
      }
    }
  }
}
