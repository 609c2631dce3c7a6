/*
 * Tells DataStore how to turn the FeatureFlags protobuf message into bytes and back. The empty
 * default instance serves when no stored data exists yet.
 */
package br.com.calnolio.selvetix.settings.service.domain

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import br.com.calnolio.selvetix.settings.service.FeatureFlags
import com.google.protobuf.InvalidProtocolBufferException
import java.io.InputStream
import java.io.OutputStream

object FeatureFlagsSerializer : Serializer<FeatureFlags> {

    override val defaultValue: FeatureFlags = FeatureFlags.getDefaultInstance()

    override suspend fun readFrom(input: InputStream): FeatureFlags {
        try {
            return FeatureFlags.parseFrom(input)
        } catch (exception: InvalidProtocolBufferException) {
            // DataStore uses CorruptionException to signal a corrupt file, so malformed bytes are
            // rethrown as that type.
            throw CorruptionException("Cannot read proto.", exception)
        }
    }

    override suspend fun writeTo(t: FeatureFlags, output: OutputStream) = t.writeTo(output)

}
