package com.nortaria.android.digitalid

import com.nortaria.api.ApiRig
import com.nortaria.api.ApiRig.Companion.CLIENT_ID
import com.nortaria.api.ApiRig.Companion.CLIENT_SECRET
import com.nortaria.api.digitalid.DigitalIdRepository
import com.nortaria.api.digitalid.DigitalIdRepositoryDefault
import com.nortaria.api.oauth.OauthGenerateTokenUseCase
import com.nortaria.api.oauth.OauthRepository
import com.urbanairship.AirshipConfigOptions
import com.urbanairship.UAirship
import kotlinx.coroutines.runBlocking

/** A member logged in against the back-end stand-in, on a device with its push channel. */
class DigitalIdRig {
    val api = ApiRig()
    val repository: DigitalIdRepository

    init {
        runBlocking { OauthGenerateTokenUseCase(OauthRepository(api.oauthService, api.app))(CLIENT_ID, CLIENT_SECRET, api.grantCode()) }
        UAirship.takeOff(api.app, AirshipConfigOptions.newBuilder().build())
        repository = DigitalIdRepositoryDefault(api.service(), api.app)
    }

    fun <T> call(block: suspend DigitalIdRepository.() -> T): T = runBlocking { repository.block() }
}
