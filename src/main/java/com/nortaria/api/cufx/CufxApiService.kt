package com.nortaria.api.cufx

import com.nortaria.api.cufx.data.v3.Accounts.Account
import com.nortaria.api.cufx.data.v3.Accounts.AccountMessage
import com.nortaria.api.cufx.data.v3.Activity.ActivitiesMessage
import com.nortaria.api.cufx.data.v3.Activity.ActivityCufx
import com.nortaria.api.cufx.data.v3.Artifact.Artifact
import com.nortaria.api.cufx.data.v3.Artifact.ArtifactMessage
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface CufxApiService {
    @POST("cufx/api/Account")
    suspend fun accountsAsyncResponse(@Body message: AccountMessage): Response<List<Account>>

    @POST("cufx/api/Artifact")
    suspend fun artifacts(@Body message: ArtifactMessage): List<Artifact>

    @POST("cufx/api/Activity")
    suspend fun activitiesAsync(@Body message: ActivitiesMessage): List<ActivityCufx>
}
