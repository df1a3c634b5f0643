/*
 * Fetches the account settings from the API once, keeps them in a cache, and answers lookups from
 * that cache. loadSettings holds a mutex while it checks or fills the cache. Each getter reads the
 * cache directly when it is set and otherwise calls loadSettings first. A failed fetch comes back
 * from loadSettings as DataResult.Error with the caught exception, while the getters report a
 * failed load as an IllegalStateException instead.
 */
package com.nortaria.api.orbfx

import com.nortaria.api.DataResult
import com.nortaria.api.services.OrbfxApiService
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

@Singleton
class AccountSettingsRepo @Inject constructor(private val orbfxApiService: OrbfxApiService) {

    /**
     * Assigned only inside loadSettings while the mutex is held; isInitialized is the sole test
     * for whether a fetch has succeeded.
     */
    private lateinit var responseCache: AccountSettings
    private val accountSettingsMutex = Mutex()

    suspend fun loadSettings(): DataResult<AccountSettings> {
        // Serialize loads so the settings are fetched at most once and then served from the cache
        accountSettingsMutex.withLock {
            // The return exits loadSettings from inside the lock, so the mutex is released whether
            // the fetch succeeds or throws.
            return try {
                if (::responseCache.isInitialized) {
                    DataResult.Success(responseCache)
                } else {
                    // The cache is assigned only after the fetch returns, so a thrown exception
                    // leaves it unset and the next call tries the fetch again.
                    responseCache = orbfxApiService.getAccountSettingsAsync()
                    DataResult.Success(responseCache)
                }
            } catch (e: Exception) {
                DataResult.Error(e)
            }
        }
    }

    suspend fun getMessageForCoreName(coreName: String?): DataResult<String> {
        return if (coreName.isNullOrEmpty()) {
            // A null or empty core name (an account without one) is not an error. It yields an
            // empty message.
            DataResult.Success("")
        } else {
            if (::responseCache.isInitialized) {
                // Matching uses contains, so "GOLD" finds an entry whose core name is "GOLD_PLUS";
                // the match is case-sensitive and picks the first entry in list order.
                DataResult.Success(findMessage(coreName, responseCache.parseMessageAccountTypes()))
            } else {
                // The success value is not used here; the branch relies on loadSettings having
                // just set responseCache.
                when (loadSettings()) {
                    is DataResult.Success -> {
                        DataResult.Success(findMessage(coreName, responseCache.parseMessageAccountTypes()))
                    }
                    is DataResult.Error -> {
                        // The exception caught in loadSettings is dropped, and callers see only
                        // this IllegalStateException.
                        DataResult.Error(IllegalStateException("Not initialized"))
                    }
                }
            }
        }
    }

    // First message whose core name contains the given one, or an empty string
    private fun findMessage(coreName: String, messageAccountTypes: List<AccountSettings.Message>): String {
        // Entries with a null core name never match; when there is no match, or the matching
        // entry's message is null, the result is "".
        return messageAccountTypes.firstOrNull { it.coreName?.contains(coreName) == true }?.message ?: ""
    }

    suspend fun getMemoEnabled(): DataResult<Boolean> {
        return if (::responseCache.isInitialized) {
            DataResult.Success(responseCache.transactionMemosEnabled)
        } else {
            // Same pattern as the message lookup, but the flag is read from the value that
            // loadSettings returns.
            when (val result = loadSettings()) {
                is DataResult.Success -> {
                    DataResult.Success(result.data.transactionMemosEnabled)
                }

                is DataResult.Error -> {
                    DataResult.Error(IllegalStateException("Not initialized"))
                }
            }
        }
    }

    suspend fun getAccountListPaymentInfoAccountTypes(): DataResult<List<String>> {
        return if (::responseCache.isInitialized) {
            DataResult.Success(responseCache.accountListPaymentInfoAccountTypesList)
        } else {
            when (val result = loadSettings()) {
                is DataResult.Success -> {
                    DataResult.Success(result.data.accountListPaymentInfoAccountTypesList)
                }

                is DataResult.Error -> {
                    DataResult.Error(IllegalStateException("Not initialized"))
                }
            }
        }
    }

}
