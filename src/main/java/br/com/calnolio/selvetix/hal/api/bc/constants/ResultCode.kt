/*
 * Integer result codes for the pinpad API. PP_OK (0) is the only value the isNotOK extension
 * accepts as success. The codes group by numeric range rather than by declaration order: general
 * status below 50, SAM 50–52, card 60–76 and contactless 80–87.
 */
package br.com.calnolio.selvetix.hal.api.bc.constants

class ResultCode {
    companion object {
        /**
         * Only 0 counts as OK. PP_PROCESSING (1) and PP_NOTIFY (2) also make isNotOK return true,
         * so throwPalExceptionIfNotOK throws for them too.
         */
        const val PP_OK = 0
        const val PP_PROCESSING = 1
        const val PP_NOTIFY = 2
        const val PP_BACKSP = 8
        const val PP_CANCEL = 13
        const val PP_TIMEOUT = 12
        const val PP_INVMODEL = 17
        const val PP_EXECERR = 16
        const val PP_INVCALL = 10
        const val PP_INVPARM = 11
        const val PP_INTERR = 40

        const val PP_NOSAM = 51
        const val PP_SAMINV = 52
        const val PP_SAMERR = 50
        /**
         * PP_F1 to PP_F4 occupy 4 to 7, between PP_NOTIFY (2) and PP_BACKSP (8); 3 and 9 have no
         * constant.
         */
        const val PP_F1 = 4
        const val PP_F2 = 5
        const val PP_F3 = 6
        const val PP_F4 = 7
        const val PP_ALREADYOPEN = 14
        const val PP_NOTOPEN = 15
        const val PP_TABEXP = 20
        const val PP_TABERR = 21
        const val PP_NOAPPLIC = 22
        const val PP_PORTERR = 30
        const val PP_RSPERR = 33
        const val PP_UNKNOWNSTAT = 32
        const val PP_COMMERR = 31
        const val PP_NOFUNC = 18
        const val PP_COMMTOUT = 34
        const val PP_MCDATAERR = 41
        const val PP_ERRPIN = 42
        const val PP_PINBUSY = 44
        const val PP_NOCARD = 43
        const val PP_DUMBCARD = 60
        const val PP_ERRCARD = 61

        const val PP_CARDPROBLEMS = 68
        const val PP_CARDAPPNAV = 70
        const val PP_CARDAPPNAUT = 71
        const val PP_CARDINV = 62
        const val PP_CARDINVDATA = 69
        const val PP_CARDINVALIDAT = 67

        const val PP_CARDBLOCKED = 63
        const val PP_CARDERRSTRUCT = 66
        const val PP_CARDEXPIRED = 65
        const val PP_CARDNAUTH = 64
        const val PP_CARDNOTEFFECT = 74
        const val PP_ERRFALLBACK = 76
        const val PP_VCINVCURR = 75
        const val PP_LIMITEXC = 73
        const val PP_NOBALANCE = 72

        const val PP_ERRCTLSS = 81

        const val PP_CTLSSPROBLEMS = 83
        const val PP_CTLSSAPPNAV = 84
        const val PP_CTLSSAPPNAUT = 85
        const val PP_CTLSSINVALIDAT = 82
        const val PP_CTLSSEXTCVM = 86
        const val PP_CTLSFALLBACK = 87
        const val PP_CTLSSMULTIPLE = 80
    }
}
