/*
 * A repository interface with no members and its default, whose @Inject constructor takes
 * CufxApiService and Application.
 */
package com.nortaria.api.cufx.data.v3.Messaging

import android.app.Application
import com.nortaria.api.cufx.CufxApiService
import javax.inject.Inject

interface SecureMessageRepository

class SecureMessageRepositoryDefault @Inject constructor(
    private val cufxApiService: CufxApiService,
    private val application: Application
) : SecureMessageRepository
