/*
 * Models one parameter record, Aid, as a BaseTable row, and offers a chained builder that
 * assembles it from text values. Callers get an AidBuilder from Aid.builder(), call setters that
 * each store one value and return the same builder, then call build(). build() parses the numeric
 * text with toInt() and passes every value by name to the Aid constructor. Properties the builder
 * never passes, such as recordSize, tabId, version2, reserved and authorizationResponseCode, keep
 * their constructor defaults. bcSerialize hands the finished record to the generated serialize
 * function, and the get* helpers return several integer limits as decimal strings.
 */
package br.com.calnolio.payment.domain.datamodel

import br.com.calnolio.payment.domain.tables.BaseTable
import br.com.calnolio.selvetix.bcap.compiler.generated.serialize

/**
 * Kotlin evaluates default arguments in parameter order, so ctlsTerminalCapabilites and
 * ctlsAdditionalTerminalCapabilites can default to the values already given for
 * terminalCapabilities and additionalTerminalCapabilities. cltsCvmLimitInt, selectionFlag,
 * priority and the other var properties can be reassigned after construction. Because this is a
 * data class, equals, hashCode and copy take in every constructor property, and that includes
 * these mutable ones.
 */
data class Aid(
        val recordSize: Int = 340,
        val tabId: Int = 1,
        val acquirerId: String,
        val recordIndex: Int,
        val aidLen: Int,
        val aid: String,
        val applicationType: String,
        val appName: String,
        val defaultApplication: Int = 3,
        val version: String,
        val version2: String = "0002",
        val version3: String = "0000",
        val terminalCountry: Int,
        val terminalCurrencyCode: Int,
        val terminalCurrencyExponent: String,
        val merchantId: String,
        val mcc: Int,
        val terminalId: String,
        val terminalCapabilities: String,
        val additionalTerminalCapabilities: String,
        val terminalType: String,
        val tacDefault: String,
        val tacDenial: String,
        val tacOnline: String,
        val floorLimitInt: Int = 0,
        val tcc: String,
        val cltsZeroAm: String,
        val cltsMode: Int,
        val cltsTransactionLimitInt: Int,
        val cltsFloorLimitInt: Int,
        var cltsCvmLimitInt: Int,
        val cltsMagApplicationVersion: String,
        val ctlsSelectionMode: Int = 0,
        val tDol: String,
        val dDol: String,
        val matchType: Int = 0,
        val reserved: String = "0",
        val authorizationResponseCode: String = "Y1Z1Y3Z3",
        val ctlsTacDefault: String = "0",
        val ctlsTacDenial: String = "0",
        val ctlsTacOnline: String = "0",
        val ctlsTerminalCapabilites: String = terminalCapabilities,
        val mobileCVM: Int = 1,
        val ctlsAdditionalTerminalCapabilites: String = additionalTerminalCapabilities,
        val ctlsMobileTransactionLimit: Int = 99999999,
        val ctlsIssuerScript: Int = 0,
        var selectionFlag: Int = 0,
        var priority: Int = 0,
        var floorLimitCheck: Int = 0,
        var velocityCheck: Int  = 0,
        var threshold: String = "",
        var targetPer: String = "",
        var maxTargetPer: String = "",
        var randTransSel: Int = 0,
        var riskManData: String = "",
) : BaseTable {


    // The constructor is internal, so code outside the module must start from Aid.builder(). Every
    // field starts as zero or empty text. The fields held as String that build() converts with
    // toInt() must be set to decimal integer text before build() is called.
    class AidBuilder internal constructor() {
        private var aid: String = ""
        private var aidLen: String = ""
        private var appName: String = ""
        private var selectionFlag: Int = 0
        private var priority: Int = 0
        /**
         * Kept as text and parsed into floorLimitInt by build(). getFloorLimit() later turns it
         * back into text.
         */
        private var floorLimit: String = ""
        private var floorLimitCheck: Int = 0
        private var velocityCheck: Int  = 0
        private var threshold: String = ""
        private var targetPer: String = ""
        private var maxTargetPer: String = ""
        private var randTransSel: Int = 0
        private var tacDenial: String = ""
        private var tacOnline: String = ""
        private var tacDefault: String = ""
        private var dDol: String = ""
        private var tDol: String = ""
        private var version: String = ""
        private var acquirerId: String = ""
        private var riskManData: String = ""
        /**
         * Stored only as text. build() parses it with toInt(), so it must be numeric.
         */
        private var tefBrandId: String = ""
        private var applicationType: String = ""
        private var terminalCountry: String = ""
        private var terminalCurrencyCode: String = ""
        private var terminalCurrencyExponent: String = ""
        private var terminalType: String = ""
        private var terminalId: String = ""
        private var merchantId: String = ""
        /**
         * Passed to the constructor as mcc after parsing with toInt().
         */
        private var mecc: String = ""
        private var terminalCapabilities: String = ""
        /**
         * Passed to the constructor as additionalTerminalCapabilities.
         */
        private var addictionalTerminalCapabilities: String = ""
        private var tcc: String = ""
        private var cltsZeroAm: String = ""
        private var cltsMode: String = ""
        private var cltsTransactionLimit: String = ""
        private var cltsFloorLimit: String = ""
        private var cltsCvmLimit: String = ""
        private var cltsMagApplicationVersion: String = ""

        /**
         * build() always passes these three values. If one is never set, the record receives empty
         * text instead of the constructor default "0".
         */
        private var ctlsTACDefault: String = ""
        private var ctlsTACDenial: String = ""
        private var ctlsTACOnline: String = ""

        /**
         * build() always passes this value too. If it is unset, the record gets empty text instead
         * of a copy of terminalCapabilities.
         */
        private var ctlsTerminalCapabilites: String = ""
        private var mobileCVM: String = ""
        private var ctlsAdditionalTerminalCapabilites: String = ""
        private var ctlsMobileTransactionLimit: String = ""
        private var ctlsIssuerScript: String = ""
        /**
         * Held as an Int and passed through unchanged, so its default of 0 matches the constructor
         * default.
         */
        private var matchType: Int = 0


        /**
         * Each setter in this builder only overwrites its field and returns the same instance so
         * calls can be chained. Calling a setter twice keeps the last value.
         */
        fun acquirerId(acquirerId: String): Aid.AidBuilder {
            this.acquirerId = acquirerId
            return this
        }

        fun addictionalTerminalCapabilities(addictionalTerminalCapabilities: String): Aid.AidBuilder {
            this.addictionalTerminalCapabilities = addictionalTerminalCapabilities
            return this
        }

        fun aid(aid: String): Aid.AidBuilder {
            this.aid = aid
            return this
        }

        /**
         * The value must be integer text. build() converts it with toInt() into the Int aidLen
         * property.
         */
        fun aidLen(aidLen: String): Aid.AidBuilder {
            this.aidLen = aidLen
            return this
        }

        fun appName(appName: String): Aid.AidBuilder {
            this.appName = appName
            return this
        }

        fun applicationType(applicationType: String): Aid.AidBuilder {
            this.applicationType = applicationType
            return this
        }

        /**
         * build() parses thirteen text fields with toInt(): aidLen, floorLimit, tefBrandId,
         * terminalCountry, terminalCurrencyCode, mecc, cltsMode, cltsTransactionLimit,
         * cltsFloorLimit, cltsCvmLimit, mobileCVM, ctlsMobileTransactionLimit and
         * ctlsIssuerScript. If any of them is empty or not an integer, it throws
         * NumberFormatException. Leading zeros are dropped, so "0012" becomes 12. The builder's
         * state is left untouched, so a second call yields another Aid with the same values.
         */
        fun build(): Aid {
            return Aid(aid = aid,
                    aidLen = aidLen.toInt(),
                    appName = appName,
                    selectionFlag = this.selectionFlag,
                    priority = this.priority,
                    floorLimitInt = floorLimit.toInt(),
                    floorLimitCheck = this.floorLimitCheck,
                    velocityCheck = this.velocityCheck,
                    threshold = this.threshold,
                    targetPer = this.targetPer,
                    maxTargetPer = this.maxTargetPer,
                    randTransSel = this.randTransSel,
                    tacDenial = this.tacDenial,
                    tacOnline = this.tacOnline,
                    tacDefault = this.tacDefault,
                    dDol = this.dDol,
                    tDol = this.tDol,
                    version = version,
                    acquirerId = acquirerId,
                    riskManData = riskManData,
                    // the record index is taken from the TEF brand id
                    recordIndex = tefBrandId.toInt(),
                    applicationType = applicationType,
                    terminalCountry = terminalCountry.toInt(),
                    terminalCurrencyCode = terminalCurrencyCode.toInt(),
                    terminalCurrencyExponent = terminalCurrencyExponent,
                    terminalType = terminalType,
                    terminalId = terminalId,
                    merchantId = merchantId,
                    mcc = mecc.toInt(),
                    terminalCapabilities = terminalCapabilities,
                    additionalTerminalCapabilities = addictionalTerminalCapabilities,
                    tcc = tcc,
                    cltsZeroAm = cltsZeroAm,
                    cltsMode = cltsMode.toInt(),
                    cltsTransactionLimitInt = cltsTransactionLimit.toInt(),
                    cltsFloorLimitInt = cltsFloorLimit.toInt(),
                    cltsCvmLimitInt = cltsCvmLimit.toInt(),
                    cltsMagApplicationVersion = cltsMagApplicationVersion,
                    ctlsTacDefault = ctlsTACDefault,
                    ctlsTacDenial = ctlsTACDenial,
                    ctlsTacOnline = ctlsTACOnline,
                    ctlsTerminalCapabilites = ctlsTerminalCapabilites,
                    mobileCVM = mobileCVM.toInt(),
                    ctlsAdditionalTerminalCapabilites = ctlsAdditionalTerminalCapabilites,
                    ctlsMobileTransactionLimit =  ctlsMobileTransactionLimit.toInt(),
                    ctlsIssuerScript = ctlsIssuerScript.toInt(),
                    matchType = this.matchType
            )
        }

        /**
         * The value becomes the mutable cltsCvmLimitInt. getCltsCvmLimit() returns it as text.
         */
        fun cltsCvmLimit(cltsCvmLimit: String): Aid.AidBuilder {
            this.cltsCvmLimit = cltsCvmLimit
            return this
        }

        fun cltsFloorLimit(cltsFloorLimit: String): Aid.AidBuilder {
            this.cltsFloorLimit = cltsFloorLimit
            return this
        }

        fun cltsMagApplicationVersion(cltsMagApplicationVersion: String): Aid.AidBuilder {
            this.cltsMagApplicationVersion = cltsMagApplicationVersion
            return this
        }

        fun cltsMode(cltsMode: String): Aid.AidBuilder {
            this.cltsMode = cltsMode
            return this
        }

        fun cltsTransactionLimit(cltsTransactionLimit: String): Aid.AidBuilder {
            this.cltsTransactionLimit = cltsTransactionLimit
            return this
        }

        fun cltsZeroAm(cltsZeroAm: String): Aid.AidBuilder {
            this.cltsZeroAm = cltsZeroAm
            return this
        }

        fun ctlsAdditionalTerminalCapabilites(ctlsAdditionalTerminalCapabilites: String): Aid.AidBuilder {
            this.ctlsAdditionalTerminalCapabilites = ctlsAdditionalTerminalCapabilites
            return this
        }

        fun ctlsIssuerScript(ctlsIssuerScript: String): Aid.AidBuilder {
            this.ctlsIssuerScript = ctlsIssuerScript
            return this
        }

        fun ctlsMobileTransactionLimit(ctlsMobileTransactionLimit: String): Aid.AidBuilder {
            this.ctlsMobileTransactionLimit = ctlsMobileTransactionLimit
            return this
        }

        /**
         * If this setter is never called, the record's ctlsTacDefault is empty text rather than
         * "0". The same holds for the denial and online variants below.
         */
        fun ctlsTACDefault(ctlsTACDefault: String): Aid.AidBuilder {
            this.ctlsTACDefault = ctlsTACDefault
            return this
        }

        fun ctlsTACDenial(ctlsTACDenial: String): Aid.AidBuilder {
            this.ctlsTACDenial = ctlsTACDenial
            return this
        }

        fun ctlsTACOnline(ctlsTACOnline: String): Aid.AidBuilder {
            this.ctlsTACOnline = ctlsTACOnline
            return this
        }

        /**
         * Whatever is set here, including nothing, replaces the constructor default that would
         * copy terminalCapabilities.
         */
        fun ctlsTerminalCapabilites(ctlsTerminalCapabilites: String): Aid.AidBuilder {
            this.ctlsTerminalCapabilites = ctlsTerminalCapabilites
            return this
        }

        fun dDol(dDol: String): Aid.AidBuilder {
            this.dDol = dDol
            return this
        }

        /**
         * The value must be integer text. For example, "500" is stored as floorLimitInt 500 and
         * read back as "500" through getFloorLimit().
         */
        fun floorLimit(floorLimit: String): Aid.AidBuilder {
            this.floorLimit = floorLimit
            return this
        }

        fun floorLimitCheck(floorLimitCheck: Int): Aid.AidBuilder {
            this.floorLimitCheck = floorLimitCheck
            return this
        }

        fun matchType(matchType: Int): Aid.AidBuilder {
            this.matchType = matchType
            return this
        }

        fun maxTargetPer(maxTargetPer: String): Aid.AidBuilder {
            this.maxTargetPer = maxTargetPer
            return this
        }

        /**
         * The value is parsed with toInt() into the record's mcc property.
         */
        fun mecc(mecc: String): Aid.AidBuilder {
            this.mecc = mecc
            return this
        }

        fun merchantId(merchantId: String): Aid.AidBuilder {
            this.merchantId = merchantId
            return this
        }

        /**
         * The value is parsed with toInt(). Because build() always passes it, the constructor
         * default of 1 is never used on this path.
         */
        fun mobileCVM(mobileCVM: String): Aid.AidBuilder {
            this.mobileCVM = mobileCVM
            return this
        }

        fun priority(priority: Int): Aid.AidBuilder {
            this.priority = priority
            return this
        }

        fun randTransSel(randTransSel: Int): Aid.AidBuilder {
            this.randTransSel = randTransSel
            return this
        }

        fun riskManData(riskManData: String): Aid.AidBuilder {
            this.riskManData = riskManData
            return this
        }

        fun selectionFlag(selectionFlag: Int): Aid.AidBuilder {
            this.selectionFlag = selectionFlag
            return this
        }

        fun tDol(tDol: String): Aid.AidBuilder {
            this.tDol = tDol
            return this
        }

        fun tacDefault(tacDefault: String): Aid.AidBuilder {
            this.tacDefault = tacDefault
            return this
        }

        fun tacDenial(tacDenial: String): Aid.AidBuilder {
            this.tacDenial = tacDenial
            return this
        }

        fun tacOnline(tacOnline: String): Aid.AidBuilder {
            this.tacOnline = tacOnline
            return this
        }

        fun targetPer(targetPer: String): Aid.AidBuilder {
            this.targetPer = targetPer
            return this
        }

        fun tcc(tcc: String): Aid.AidBuilder {
            this.tcc = tcc
            return this
        }

        /**
         * The value must parse as an integer, because build() turns it into recordIndex.
         */
        fun tefBrandId(tefBrandId: String): Aid.AidBuilder {
            this.tefBrandId = tefBrandId
            return this
        }

        fun terminalCapabilities(terminalCapabilities: String): Aid.AidBuilder {
            this.terminalCapabilities = terminalCapabilities
            return this
        }

        fun terminalCountry(terminalCountry: String): Aid.AidBuilder {
            this.terminalCountry = terminalCountry
            return this
        }

        fun terminalCurrencyCode(terminalCurrencyCode: String): Aid.AidBuilder {
            this.terminalCurrencyCode = terminalCurrencyCode
            return this
        }

        fun terminalCurrencyExponent(terminalCurrencyExponent: String): Aid.AidBuilder {
            this.terminalCurrencyExponent = terminalCurrencyExponent
            return this
        }

        fun terminalId(terminalId: String): Aid.AidBuilder {
            this.terminalId = terminalId
            return this
        }

        fun terminalType(terminalType: String): Aid.AidBuilder {
            this.terminalType = terminalType
            return this
        }

        fun threshold(threshold: String): Aid.AidBuilder {
            this.threshold = threshold
            return this
        }

        /**
         * Prints the raw text fields before any parsing. tefBrandId appears under the label
         * recordIndex and mecc under mcc. The ctls TAC, capability, mobile and issuer-script
         * values are not included.
         */
        override fun toString(): String {
            return "Aid.AidBuilder(aid=$aid, aidLen=$aidLen, appName=$appName, selectionFlag=$selectionFlag, priority=$priority, floorLimit=$floorLimit, floorLimitCheck=$floorLimitCheck, velocityCheck=$velocityCheck, threshold=$threshold, targetPer=$targetPer, maxTargetPer=$maxTargetPer, randTransSel=$randTransSel, tacDenial=$tacDenial, tacOnline=$tacOnline, tacDefault=$tacDefault, dDol=$dDol, tDol=$tDol, version=$version, acquirerId=$acquirerId, riskManData=$riskManData, recordIndex=$tefBrandId, applicationType=$applicationType, terminalCountry=$terminalCountry, terminalCurrencyCode=$terminalCurrencyCode, terminalCurrencyExponent=$terminalCurrencyExponent, terminalType=$terminalType, terminalId=$terminalId, merchantId=$merchantId, mcc=$mecc, terminalCapabilities=$terminalCapabilities, addictionalTerminalCapabilities=$addictionalTerminalCapabilities, tcc=$tcc, cltsZeroAm=$cltsZeroAm, cltsMode=$cltsMode, cltsTransactionLimit=$cltsTransactionLimit, cltsFloorLimit=$cltsFloorLimit, cltsCvmLimit=$cltsCvmLimit, cltsMagApplicationVersion=$cltsMagApplicationVersion, matchType=$matchType)"
        }

        /**
         * Stored as an Int and passed to the record's velocityCheck unchanged.
         */
        fun velocityCheck(velocityCheck: Int): Aid.AidBuilder {
            this.velocityCheck = velocityCheck
            return this
        }

        /**
         * Stored as text and passed unchanged to the record's version. version2 and version3
         * always keep their constructor defaults.
         */
        fun version(version: String): Aid.AidBuilder {
            this.version = version
            return this
        }
    }

    // @JvmStatic exposes builder() as a static method, so Java callers can write Aid.builder()
    // without going through the companion instance.
    companion object {
        @JvmStatic
        fun builder(): Aid.AidBuilder {
            return Aid.AidBuilder()
        }
    }

    // Delegates to the serialize extension imported from the generated compiler package. The
    // output format is defined there, not in this class.
    override fun bcSerialize(): String = this.serialize()

    // Reads cltsCvmLimitInt at call time, so a later assignment to that var is reflected. A value
    // of 3000 gives "3000". The name does not clash with the generated getter getCltsCvmLimitInt.
    fun getCltsCvmLimit() = cltsCvmLimitInt.toString()

    // Returns cltsFloorLimitInt in decimal with no padding, so input "0050" comes back as "50".
    fun getCltsFloorLimit() = cltsFloorLimitInt.toString()

    // Returns cltsTransactionLimitInt as plain decimal text, with a minus sign if the value is
    // negative.
    fun getCltsTransactionLimit() = cltsTransactionLimitInt.toString()

    // Returns floorLimitInt as text. The constructor default of 0 gives "0".
    fun getFloorLimit() = floorLimitInt.toString()


}
