/*
 * Implements many callback, converter and provider interfaces in one class, whose behaviour
 * depends on the `mode` fixed at construction and the object held in `target`. Each method casts
 * `target` to the type it needs, so a method only works on an instance built around a matching
 * target. The largest parts keep the acquirer tables and their version rows in ACQINFO in step
 * (through `updateTableVersion`, `insertRows`, `copyTables` and `getTableVersion`), resume a
 * coroutine from a retrofit call, and POST a gzip-encoded JSON upload. The rest forward calls to
 * the wrapped object: WebView boundary proxies, ContentInfo fields, toolbar menu callbacks, event
 * cleanup, database listing and message dispatch.
 */
package app.commands

import android.content.ClipData
import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.os.Build
import android.os.Bundle
import android.view.ContentInfo
import android.view.MenuItem

import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.camera.core.impl.Config
import androidx.camera.core.impl.OptionsBundle
import androidx.camera.core.impl.Identifier
import androidx.camera.core.impl.CameraConfig
import androidx.lifecycle.MutableLiveData as E_2

import app.adapter.CardResultListener
import app.callback.ResultCallback
import app.compress.ImageCompressor
import okhttp3.internal.connection.RealConnectionPool as TimeoutPolicy
import app.content.ContentSource
import app.database.DatabaseNamePatterns
import app.database.DatabaseScanner
import app.db.TerminalDbHelper
import app.descriptors.SourceElement
import app.dialogs.DialogContent
import app.encoding.EncodeException
import app.enummap.HandlerHolder
import retrofit2.HttpException as NoWhenBranchException
import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreModule_DbNameFactory as DbNameFactory
import com.google.android.datatransport.runtime.scheduling.persistence.SchemaManager_Factory
import app.events.EventStore
import app.protocol.MessageFrame
import app.functions.Callback
import okio.ByteString.Companion.encodeUtf8
import retrofit2.Call
import retrofit2.Callback as CallbackHandler
import retrofit2.Converter
import retrofit2.Invocation as MethodHolder
import retrofit2.Response as Response2
import app.images.PostTask
import app.inspector.DatabaseConfig
import app.json.JsonParser
import app.keys.KeyConfig
import app.keys.KeyHandler
import app.keys.LegacyKeyHandler
import androidx.appcompat.view.menu.MenuBuilder.Callback as AbortState
import androidx.appcompat.view.menu.MenuBuilder
import app.menu.MenuFields
import androidx.core.view.MenuHostHelper
import app.message.EventFrame
import app.observers.ObserverCallback
import okhttp3.ResponseBody as ConverterInput
import app.packages.PackageFragment
import app.database.DatabaseKey as CopyNameIterator
import app.registry.HandleRegistry
import app.responses.DescriptorListResponse
import app.runnables.RunnableTask
import okhttp3.internal.concurrent.TaskRunner as Defaults
import app.sdk.ProviderFactory
import app.session.SessionConnection
import app.session.CyraRix
import app.session.Worker
import app.sessions.SessionDescriptor
import app.sessions.SessionEntry
import app.sync.Runner
import app.tables.AidTable
import app.tables.CapkTable
import app.tables.CertRevTable
import app.tasks.ModeDispatcher
import app.worker.TaskRunner
import app.upload.UploadConfig
import app.upload.UploadRequest
import app.upload.UploadResponse
import app.webkit.InvocationHandlers
import app.webview.Observer

import com.google.android.datatransport.runtime.dagger.internal.InstanceFactory as InstanceHolder
import scoped.Provider

import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.encoders.EncodingException

import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.Optional
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

import kotlin.coroutines.Continuation

/**
 * A call made on an instance whose `target` holds a different type fails with ClassCastException
 * at the cast, before any work is done.
 */
class MultiModeHandler : ResultCallback, CameraConfig, ImageCompressor, SuccessContinuation<Any?, Any?>, CallbackHandler<Any?>,
    Converter<Any?, Any?>, ContentSource, Runner, Provider, Observer, AbortState, ProviderFactory,
    ObserverCallback, SourceElement {

    /**
     * Picks the branch taken in the `mode` constructor, in `deliver` and in `toString`. Every
     * other method ignores it.
     */
    @JvmField
    val mode: Int

    /**
     * Holds the object that the methods forward to. Its runtime type must match the method being
     * called.
     */
    @JvmField
    var target: Any? = null

    /**
     * `first` and `second` are not stored. Every instance built here has mode 5 and wraps `owner`.
     */
    constructor(owner: Any, first: Int, second: Int) {
        mode = 5
        target = owner
    }

    /**
     * Builds the target itself for a few modes. Mode 29 leaves `target` null until a caller
     * assigns it.
     */
    constructor(mode: Int) {
        this.mode = mode
        when (mode) {
            2 -> {
                target = E_2<Any?>()
                HashMap<Any, Any>()
            }

            16 -> {
                // An okhttp connection pool that keeps up to 5 idle connections, each for up to 5
                // minutes.
                target = TimeoutPolicy(Defaults.INSTANCE, 5, 5L, TimeUnit.MINUTES)
            }

            23 -> {
                // Both handlers receive this instance. The SDK check selects the O-and-later class
                // at runtime.
                target = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) KeyHandler(this) else LegacyKeyHandler(this)
            }

            27 -> {
                target = ModeDispatcher(25)
            }

            29 -> {}

            else -> {
                // Any mode not listed gets an Identifier around a new object, so no two such
                // instances share an identifier.
                target = Identifier.create(Any())
            }
        }
    }

    /**
     * Stores any target with any mode, with no checks. The caller must pair the mode with the type
     * that later calls will cast to.
     */
    constructor(`object`: Any?, mode: Int) {
        this.mode = mode
        target = `object`
    }

    constructor(packageFragment: PackageFragment) {
        mode = 25
        target = packageFragment
    }

    constructor(info: ContentInfo) {
        mode = 20
        target = info
    }

    /**
     * A null acquirer is treated as "00", which means all acquirers. Example: acquirer "12",
     * tabVer "0000000005", and the "00" row holds "0000000003". The "12" row is set to
     * "0000000005", the "00" row is reset to "0000000000", and the AID, CAPK and CERTREV rows with
     * ACQ '12' are deleted. Closes the database when it is done.
     */
    fun updateTableVersion(acquirer: String?, tabVer: String?) {
        // With CONFLICT_REPLACE a row with the same key is
        // replaced rather than rejected.
        val dbWritter = (target as TerminalDbHelper).writableDatabase
        val acq = acquirer ?: "00"
        val selection: String
        val selectionArgs: Array<String>?
        if (acq!="00") {
            val values = ContentValues()
            values.put("ACQ",acq)
            values.put("TABVER",tabVer)
            dbWritter.insertWithOnConflict("ACQINFO",null,values, SQLiteDatabase.CONFLICT_REPLACE)
            // If a single acquirer moves to a version other than the one stored under "00", the
            // "00" row is reset to the initial version. It then no longer claims that every
            // acquirer is current.
            if (getTableVersion("00",dbWritter)!=tabVer) {
                val values2 = ContentValues()
                values2.put("ACQ","00")
                values2.put("TABVER","0000000000")
                dbWritter.insertWithOnConflict("ACQINFO",null,values2, SQLiteDatabase.CONFLICT_REPLACE)
            }
            selection = "ACQ = ?"
            selectionArgs = arrayOf(acq)
        }else{
            // First drops the version rows of acquirers that no longer appear in the source AID
            // table.
            dbWritter.execSQL("DELETE FROM ACQINFO WHERE ACQ NOT IN (SELECT DISTINCT ACQ FROM "+AidTable.NAME+");")
            // Then gives every remaining acquirer, plus "00", the same version. The SELECT
            // supplies the values by position, and both placeholders receive tabVer.
            dbWritter.execSQL("INSERT OR REPLACE INTO ACQINFO "+
                "SELECT DISTINCT ACQ, ? FROM "+AidTable.NAME+
                " UNION SELECT '00', ?;", arrayOf<Any?>(tabVer, tabVer))
            selection = ""
            selectionArgs = null
        }
        // an empty selection clears the rows of every acquirer
        dbWritter.delete("AID",selection,selectionArgs)
        dbWritter.delete("CAPK",selection,selectionArgs)
        dbWritter.delete("CERTREV",selection,selectionArgs)
        dbWritter.close()
    }

    /**
     * An empty list returns before the database is opened. Each row is inserted on its own,
     * without a transaction. A row that fails to insert is skipped, because `insert` returns -1
     * rather than throwing.
     */
    fun insertRows(table:String,cv:ArrayList<ContentValues>) {
        if (cv.size > 0) {
            val db = (target as TerminalDbHelper).writableDatabase
            for (i in cv.indices) db.insert(table, null, cv[i])
            db.close()
        }
    }

    /**
     * Copies each source table into its partner by position (AID from the AID source, CAPK from
     * the CAPK source, CERTREV from the CERTREV source). SELECT * needs the same column count and
     * order in both tables. A key clash makes execSQL throw before the database is closed.
     */
    fun copyTables(){
        val dbWritter = (target as TerminalDbHelper).writableDatabase
        val table1 = arrayOf("AID","CAPK","CERTREV")
        val table2 = arrayOf(AidTable.NAME,CapkTable.NAME,CertRevTable.NAME)
        for (i in table1.indices) dbWritter.execSQL("INSERT INTO ${table1[i]}  SELECT * FROM ${table2[i]}")
        dbWritter.close()
    }

    /**
     * Always null, for any n.
     */
    fun getFactory(n: Int): KeyConfig? {
        return null
    }

    /**
     * Always null, for any n.
     */
    fun getFallbackFactory(n: Int): KeyConfig? {
        return null
    }

    /**
     * Forwards the value unchanged to the wrapped Callback.
     */
    override fun accept(param: Any?) {
        (target as Callback).invoke(param)
    }

    /**
     * A null result from the wrapped converter becomes Optional.empty() instead of null.
     */
    override fun convert(size: Any?): Any? {
        val input = size as ConverterInput
        return Optional.ofNullable((target as Converter<ConverterInput, *>).convert(input))
    }

    /**
     * Posts the work to the holder's handler, so compression runs on that handler's thread and
     * this call returns at once. Width is capped at 640 and quality is fixed at 85. `ratio`
     * reaches the task only through the ModeDispatcher callback.
     */
    override fun compressImage(ratio: Any?) {
        val properties = hashMapOf<String, Any>(
            "max_width" to 640,
            "quality" to 85
        )
        val callback = ModeDispatcher(ratio, 7)
        val holder = target as HandlerHolder
        val task = PostTask(holder, properties, callback)
        holder.handler.post(task)
    }

    /**
     * Example: a clock time of 1,000,000 and maxAgeMillis of 600,000 give a cutoff of 400,000, so
     * events stamped below 400,000 are removed. If the delete throws, the success mark is skipped
     * and endTransaction rolls the delete back. Returns the deleted row count.
     */
    override fun execute(): Any? {
        val store = target as EventStore
        val cutoff = store.clock.getTime() - store.config.maxAgeMillis
        val database = store.getDatabase()
        database.beginTransaction()
        try {
            val deleted = database.delete("events", "timestamp_ms < ?", arrayOf(cutoff.toString()))
            database.setTransactionSuccessful()
            return deleted
        } finally {
            database.endTransaction()
        }
    }

    /**
     * The database name from the factory is fetched but not passed on. The schema manager always
     * gets this event database name and schema version 4.
     */
    override fun get(): Any? {
        val context = (target as InstanceHolder<*>).get() as Context
        DbNameFactory.create().get()
        return SchemaManager_Factory.newInstance(context, "com.google.android.datatransport.events", 4)
    }

    /**
     * Every call returns an empty options bundle, so this config sets no options.
     */
    override fun getConfig(): Config {
        return OptionsBundle.emptyBundle()
    }

    /**
     * The boundary object is wrapped in a proxy that implements the Statics interface.
     */
    override fun getStatics(): StaticsBoundaryInterface {
        return InvocationHandlers.castProxy(
            StaticsBoundaryInterface::class.java,
            (target as WebViewProviderFactoryBoundaryInterface).statics
        ) as StaticsBoundaryInterface
    }

    /**
     * Same proxy wrapping as `getStatics`, here for the converter object.
     */
    override fun getWebkitToCompatConverter(): WebkitToCompatConverterBoundaryInterface {
        return InvocationHandlers.castProxy(
            WebkitToCompatConverterBoundaryInterface::class.java,
            (target as WebViewProviderFactoryBoundaryInterface).webkitToCompatConverter
        ) as WebkitToCompatConverterBoundaryInterface
    }

    override fun getSupportedFeatures2(): Array<String> {
        return (target as WebViewProviderFactoryBoundaryInterface).supportedFeatures
    }

    override fun getClip(): ClipData {
        return (target as ContentInfo).clip
    }

    override fun getContentInfo(): ContentInfo {
        return target as ContentInfo
    }


    /**
     * Any transport failure ends the suspended call with that error.
     */
    override fun onFailure(call: Call<Any?>, error: Throwable) {
        (target as Continuation<Any?>).resumeWith(Result.failure(error))
    }


    /**
     * Reads the menu view's hidden click listener by field name. It must be an instance of this
     * class whose target is a Toolbar, and the item is passed to that toolbar's MenuHostHelper.
     * Returns false when no listener is set.
     */
    override fun onMenuItemSelected(menuItem: MenuBuilder, item: MenuItem): Boolean {
        val cb = MenuFields.get(target as ActionMenuView, "mOnMenuItemClickListener")
        return cb != null && (MenuFields.get((cb as MultiModeHandler).target as Toolbar, "mMenuHostHelper") as MenuHostHelper).onMenuItemSelected(item)
    }

    override fun getFlags2(): Int {
        return (target as ContentInfo).flags
    }

    /**
     * Wraps the list in a task that is already complete. A result that is not a List throws
     * ClassCastException.
     */
    override fun then(result: Any?): Task<Any?> {
        val list = result as List<*>
        return Tasks.forResult<Any?>(list)
    }

    /**
     * Reads the view's menu builder callback by field name and forwards the mode change only when
     * one is set.
     */
    override fun onMenuModeChange(menuItem: MenuBuilder) {
        val listener = MenuFields.get(target as ActionMenuView, "mMenuBuilderCallback") as AbortState?
        if (listener != null) {
            listener.onMenuModeChange(menuItem)
        }

    }

    override fun getSource2(): Int {
        return (target as ContentInfo).source
    }

    /**
     * Both branches reject a non-null `c` by throwing ClassCastException. Mode 0 lists session
     * descriptors, and every other mode lists the app's databases.
     */
    override fun deliver(c: Any?, result: CardResultListener) {
        when (mode) {
            0 -> {
                if (c != null) {
                    throw ClassCastException()
                }
                val registry = (target as SessionManager).registry as HandleRegistry
                // Copies the entries while holding the registry's lock, so the descriptors are
                // built from a snapshot while other threads can change the registry.
                val list = synchronized(registry) {
                    ArrayList((registry.entries as HashMap<*, *>).values)
                }
                val descriptors = ArrayList<SessionDescriptor>()
                for (entry in list) {
                    descriptors.add((entry as SessionEntry).descriptor)
                }
                val response = DescriptorListResponse()
                response.items = descriptors
                result.setResult(response)
            }

            else -> {
                if (c != null) {
                    throw ClassCastException()
                }
                val scanner = target as DatabaseScanner
                val context = scanner.context
                val names = HashMap<String, CopyNameIterator>()
                try {
                    // A name is kept only when it matches neither the excluded pattern nor the
                    // ignored pattern.
                    for (name in context.databaseList()) {
                        if (!DatabaseNamePatterns.excluded.matcher(name).matches() &&
                            !DatabaseScanner.ignoredNames.matcher(name).matches()
                        ) {
                            val databasePath = context.getDatabasePath(name)
                            val absolutePath = databasePath.absolutePath
                            // The key is the 40-character hex SHA-1 of the absolute path, so two
                            // names that resolve to the same file share one entry.
                            names[absolutePath.encodeUtf8().sha1().hex()] =
                                CopyNameIterator(name, databasePath)
                        }
                    }
                } catch (e: Exception) {
                }
                // Any exception while listing ends the scan early. The entries found so far still
                // replace the scanner's previous map.
                scanner.databases.set(names)
                val bps = ArrayList<DatabaseConfig>(names.size)
                for ((key, value) in names) {
                    bps.add(DatabaseConfig(key, value))
                }
                result.setResult(DialogContent(bps))
            }
        }
    }

    /**
     * A 2xx status with a body resumes with that body. A 2xx status with a null body resumes with
     * a KotlinNullPointerException that names the declaring class and method. Any other status
     * resumes with the exception built from the response.
     */
    override fun onResponse(call: Call<Any?>, response: Response2<Any?>) {
        val isSuccessful = response.raw().isSuccessful
        val continuation = target as Continuation<Any?>
        if (isSuccessful) {
            val body = response.body()
            if (body == null) {
                val request = call.request()
                // The method name comes from the Invocation tag retrofit puts on the request.
                // Without that tag, a KotlinNullPointerException is thrown here instead of
                // resuming the continuation.
                val invocation = MethodHolder::class.java.cast(request.tag(MethodHolder::class.java))
                    ?: throw KotlinNullPointerException()
                val method = invocation.method()
                val nullResponseException = KotlinNullPointerException(
                    ("Response from " + method.declaringClass.name + '.' + method.name + " was null but response body type was declared as non-null")
                )
                continuation.resumeWith(Result.failure(nullResponseException))
            } else {
                continuation.resumeWith(Result.success(body))
            }
        } else {
            continuation.resumeWith(Result.failure(NoWhenBranchException(response)))
        }
    }

    /**
     * Always false, whatever the arguments.
     */
    fun handleOptions(i2: Int, mode: Int, obj: Bundle?): Boolean {
        return false
    }

    /**
     * Mode 20 prints the wrapped ContentInfo. Mode 25 prints the fragment followed by its class
     * map keys. Other modes use the default Object text.
     */
    override fun toString(): String {
        return when (mode) {
            20 -> {
                "ContentInfoCompat{" + (target as ContentInfo) + "}"
            }

            25 -> {
                val fragment = target as PackageFragment
                fragment.toString() + ": " + fragment.classMap.keys
            }

            else -> {
                return super.toString()
            }
        }
    }

    /**
     * Event frames are run later on the session handler's executor. Every other frame is encoded
     * and written to the sink at once.
     */
    fun dispatchEvent(message: MessageFrame) {
        val worker = target as Worker
        if (message is EventFrame) {

            val sessionHandler2 = worker.sessionHandler
            // The EventFrame is handed to the executor while holding the session handler's lock; the
            // task runs later on the executor.
            synchronized (sessionHandler2) {
                (sessionHandler2.extra as ScheduledExecutorService).execute(
                    TaskRunner(
                        sessionHandler2,
                        message,
                        1,
                        false
                    )
                )
            }
        } else {
            try {
                // If encoding fails, the message is dropped without writing anything and without
                // any error reaching the caller.
                worker.sink.write(worker.mapper.encode(message))
            } catch (ignored: EncodeException) {
            }

        }
    }

    /**
     * Does nothing when the config holds no handler. Otherwise it posts the session URL to run on
     * that handler's thread.
     */
    fun showMessage(connection: SessionConnection) {
        val holder = (target as CyraRix).cameraConfig as HandlerHolder?
        if (holder != null) {
            val text = connection.sessionUrl
            holder.handler.post(RunnableTask(21, holder, text))
        }
    }

    /**
     * The connect timeout is fixed at 30 s, and the read timeout comes from the config. Redirects
     * are not followed. Only failures while writing the body are turned into responses, so an
     * IOException from reading the status reaches the caller.
     */
    @Throws(IOException::class)
    fun postRequest(input: Any?): UploadResponse {
        val uploadRequest = input as UploadRequest
        val uploadConfig2 = target as UploadConfig
        val url = uploadRequest.url
        StringBuilder("Making request to: ").append(url)
        val url2 = uploadRequest.url.openConnection() as HttpURLConnection
        url2.connectTimeout = 30000
        url2.readTimeout = uploadConfig2.readTimeout
        url2.doOutput = true
        url2.instanceFollowRedirects = false
        url2.requestMethod = "POST"
        url2.setRequestProperty("User-Agent", "datatransport/2.3.3 android/")
        url2.setRequestProperty("Content-Encoding", "gzip")
        url2.setRequestProperty("Content-Type", "application/json")
        url2.setRequestProperty("Accept-Encoding", "gzip")
        val apiKey2 = uploadRequest.apiKey
        if (apiKey2 != null) {
            url2.setRequestProperty("X-Goog-Api-Key", apiKey2)
        }
        // The catch order matters. ConnectException and UnknownHostException are IOExceptions, so
        // they must come before IOException to map to 500. Encoding failures and other IO failures
        // while writing map to 400.
        try {
            // The body is encoded as JSON through a gzip stream. Closing the gzip stream writes
            // the gzip trailer before the connection reads the response.
            url2.outputStream.use { outputStream ->
                GZIPOutputStream(outputStream).use { gzipOutputStream ->
                    uploadConfig2.encoder.encode(
                        uploadRequest.body,
                        BufferedWriter(OutputStreamWriter(gzipOutputStream))
                    )
                }
            }
        } catch (e3: ConnectException) {
            return UploadResponse(500, null, 0L)
        } catch (e4: UnknownHostException) {
            return UploadResponse(500, null, 0L)
        } catch (e5: EncodingException) {
            return UploadResponse(400, null, 0L)
        } catch (e6: IOException) {
            return UploadResponse(400, null, 0L)
        }
        val responseCode = url2.responseCode
        url2.getHeaderField("Content-Type")
        url2.getHeaderField("Content-Encoding")
        // For a 301, 302 or 307, the Location header is returned as the next URL to use, and no
        // body is read.
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            val headerField = url2.getHeaderField("Location")
            return UploadResponse(
                responseCode,
                URL(headerField),
                0L
            )
        }
        // Any status other than 200 that is not one of the redirects, including other 2xx codes,
        // returns without reading the body.
        if (responseCode != 200) {
            return UploadResponse(responseCode, null, 0L)
        }
        // The body is unzipped only when the response says it is gzip-encoded. Only
        // nextRequestMillis is read from the parsed JSON.
        return url2.inputStream.use { inputStream ->
            val stream = if ("gzip" == url2.getHeaderField("Content-Encoding")) GZIPInputStream(
                inputStream
            ) else inputStream
            stream.use {
                val nextRequestMillis = JsonParser.parse(
                    BufferedReader(InputStreamReader(it))
                ).nextRequestMillis
                UploadResponse(responseCode, null, nextRequestMillis)
            }
        }
    }

    companion object {
        /**
         * One shared instance, set and read by callers. Nothing in this class assigns it.
         */
        @JvmField
        var instance: MultiModeHandler? = null

        /**
         * Returns "0000000000" when the acquirer has no row. A null acq is queried as the text
         * "null", which finds no row and therefore also gives "0000000000".
         */
        @JvmStatic
        fun getTableVersion(acq: String?, dbWritter: SQLiteDatabase): String? {
            val query = dbWritter.rawQuery("SELECT * FROM ACQINFO WHERE ACQ=? LIMIT 1", arrayOf(acq.toString()))
            val res = if (query.moveToFirst()) query.getString(query.getColumnIndexOrThrow("TABVER")) else "0000000000" //initial version
            query.close()
            return res
        }
    }
}
