package br.com.calnolio.selvetix.settings.client.domain

import android.content.Context
import android.content.res.Resources

import br.com.calnolio.selvetix.config.helper.FeatureFlagProperties
import br.com.calnolio.selvetix.settings.client.TerminalSettingsRepositoryContract
import br.com.calnolio.selvetix.settings.client.domain.model.TerminalSettingsConfig
import br.com.calnolio.selvetix.settings.client.domain.model.TerminalSettingsValues

import kotlin.reflect.KClass

import org.slf4j.Logger
import org.slf4j.LoggerFactory

class TerminalSettingsManager(
    private val context: Context,
    private val terminalSettingsRepository: TerminalSettingsRepositoryContract =
        TerminalSettingsRepository(context.contentResolver),
    private val featureFlagProperties: FeatureFlagProperties = FeatureFlagProperties(context)
) {

    /**
     * Gives Java callers a Context-only constructor, since the primary constructor's defaults
     * produce no overloads without JvmOverloads.
     */
    constructor(context: Context) : this(
        context,
        TerminalSettingsRepository(context.contentResolver),
        FeatureFlagProperties(context)
    )

    companion object {
        private val logger: Logger = LoggerFactory.getLogger("TerminalSettingsManager")
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : Any> getFeatureFlagPropsValue(key: String, clazz: KClass<out T>): T? {
        var value: T? = null

        try {
            value = when (clazz) {
                Boolean::class -> {
                    featureFlagProperties.getBoolean(key) as T
                }

                Int::class -> {
                    featureFlagProperties.getInt(key) as T
                }

                Long::class -> {
                    // Long values come from getInt and are then widened, so in the feature flag
                    // properties a Long setting only holds the Int range.
                    featureFlagProperties.getInt(key).toLong() as T
                }

                String::class -> {
                    featureFlagProperties.getString(key) as T
                }

                else -> {
                    logger.error(
                        "Requested {} type for {} key is not supported. Only Boolean, Int, Long and String are supported. Returning null",
                        clazz,
                        key
                    )
                    null
                }
            }
        } catch (e: Resources.NotFoundException) {
            // A missing resource yields null, so get falls back to defaultValue.
            logger.warn("Resource not found in config or in app, returning null: ", e)
        }

        return value
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : Any> getFromRepository(
        key: String,
        clazz: KClass<out T>
    ): T? = try {
        when (clazz) {
            Boolean::class -> {
                terminalSettingsRepository.getBooleanOrNull(key) as T?
            }

            Int::class -> {
                terminalSettingsRepository.getIntOrNull(key) as T?
            }

            Long::class -> {
                terminalSettingsRepository.getLongOrNull(key) as T?
            }

            String::class -> {
                terminalSettingsRepository.getStringOrNull(key) as T?
            }

            else -> {
                error(
                    "Requested $clazz type for $key key is not supported. Only Boolean, Int, Long and String are supported. " +
                            "Returning null"
                )
            }
        }
    } catch (e: IllegalStateException) {
        // The unsupported-type error above is rethrown, so get fails for such types.
        // getFeatureFlagPropsValue returns null for them instead.
        throw e
    } catch (e: Resources.NotFoundException) {
        // A missing resource counts as no value, so get moves on to the feature flag properties.
        logger.warn("Resource not found inside repository, returning null: ", e)
        null
    }

    private fun toBooleanFromTerminalSettings(value: String?): Boolean? = when (value) {
        "false" -> false
        "true" -> true
        else -> null
    }

    private fun toIntFromTerminalSettings(value: String?): Int? = value?.toInt()

    fun <T : Any> get(terminalSettingsConfig: TerminalSettingsConfig<T>): T {
        return get(key = terminalSettingsConfig.key, defaultValue = terminalSettingsConfig.defaultValue)
    }

    fun <T : Any> getValues(terminalSettingsConfig: TerminalSettingsConfig<T>): TerminalSettingsValues<T> {
        return getValues(key = terminalSettingsConfig.key, defaultValue = terminalSettingsConfig.defaultValue)
    }

    /**
     * Insert terminal preferences into TerminalSettings project.
     *
     * @param preferences [Map] in which the key represents the setting key and the value is the setting to insert.
     *
     * Important: The values should be defined explicitly. Only primitive data types should be allowed (Bool, Int, Long, String)
     * */
    fun setPreferences(preferences: Map<String, Any>) {
        // The repository throws IllegalStateException for values other than Boolean, Int, Long or
        // String before anything is inserted.
        terminalSettingsRepository.setPreferences(preferences)
    }

    /**
     * Get from TerminalSettings properties to a specific [defaultValue].
     * There is priority in where the value should be taken:
     *  - 1st: the values in TerminalSettings project will take precedence over all the others
     *  - 2nd: if there is nothing in TerminalSettings project, it will check in the feature flag properties
     *  - 3rd: if there is nothing in the feature flag properties either, then it will return the defaultValue
     *
     *  @param key Setting key
     *
     *  @param defaultValue Default value to be used
     *
     *  @return The value from TerminalSettings project, the feature flag properties or the default value.
     * */
    fun <T : Any> get(key: String, defaultValue: T): T {
        // The type to read comes from the runtime class of defaultValue, so a default of 5 reads
        // an Int and 5L reads a Long. A null from either source falls through to the next one.
        return getFromRepository(key, defaultValue::class)
            ?: getFeatureFlagPropsValue(key, defaultValue::class)
            ?: defaultValue
    }

    /**
     * Note: for now it only supports String
     * */
    @Suppress("UNCHECKED_CAST")
    fun <T> getValues(key: String, defaultValue: T): TerminalSettingsValues<T> {
        // Any non-String default throws IllegalStateException before anything is read.
        return if (defaultValue !is String) {
            error("Requested type is not supported in getValues yet, for now only String is supported")
        } else {
            terminalSettingsRepository.getValues(key, defaultValue) as TerminalSettingsValues<T>
        }
    }
}
