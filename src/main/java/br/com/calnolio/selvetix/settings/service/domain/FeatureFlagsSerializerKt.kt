/*
 * Exposes the feature-flag DataStore as a Context extension. It is backed by the file named below
 * and serialized with FeatureFlagsSerializer.
 */
@file:JvmName("FeatureFlagsSerializerKt")

package br.com.calnolio.selvetix.settings.service.domain

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.dataStore
import br.com.calnolio.selvetix.settings.service.FeatureFlags
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.CoroutineScope

internal const val DATA_STORE_FILE_NAME = "feature_flags.proto"

/**
 * The dataStore delegate keeps a single instance per file in the process. SupervisorJob stops one
 * failed child from cancelling the IO scope.
 */
val Context.featureFlagsStore: DataStore<FeatureFlags> by dataStore(
    fileName = DATA_STORE_FILE_NAME,
    serializer = FeatureFlagsSerializer,
    scope = CoroutineScope(Dispatchers.IO + SupervisorJob()))
