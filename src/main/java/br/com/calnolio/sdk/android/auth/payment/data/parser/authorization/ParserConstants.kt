/*
 * Holds the string keys DataExtractor uses to read an authorization response: full slash-separated
 * paths from the Document root, short direct tag names, and the literal values it compares
 * against. The nested interfaces with companion objects only group constants, so they are reached
 * as ParserConstants.TagsPaths.AMOUNT with no instance.
 */
package br.com.calnolio.sdk.android.auth.payment.data.parser.authorization

internal interface ParserConstants {

    companion object {
        /**
         * Compared against the authorization code, and a match is turned into null.
         */
        const val NO_ANY = "N/A"
    }

    interface TagsPaths {
        companion object {
            const val AMOUNT = "Document/AccptrAuthstnRspn/AuthstnRspn/Tx/TxDtls/TtlAmt"
            const val CARD_BRAND_NAME = "Document/AccptrAuthstnRspn/AuthstnRspn/Envt/Card/CardBrnd"
            const val ATK = "Document/AccptrAuthstnRspn/AuthstnRspn/Tx/RcptTxId"
            const val AUTHENTICATION_CODE =
                "Document/AccptrAuthstnRspn/AuthstnRspn/TxRspn/AuthstnRslt/AuthstnCd"
            const val ICC_RELATED_DATA =
                "Document/AccptrAuthstnRspn/AuthstnRspn/Tx/TxDtls/ICCRltdData"
            const val DELAYED_CAPTURE =
                "Document/AccptrAuthstnRspn/AuthstnRspn/TxRspn/AuthstnRslt/CmpltnReqrd"
            const val TRANSCATION_DATE_TIME =
                "Document/AccptrAuthstnRspn/AuthstnRspn/Tx/TxId/TxDtTm"
            const val TRANSCATION_REF = "Document/AccptrAuthstnRspn/AuthstnRspn/Tx/TxId/TxRef"
            const val AUTH_TRANSACTION_STATUS =
                "Document/AccptrAuthstnRspn/AuthstnRspn/TxRspn/AuthstnRslt/RspnToAuthstn/Rspn"
            const val MESSAGE_CONTENT =
                "Document/AccptrAuthstnRspn/AuthstnRspn/TxRspn/Actn/MsgToPres/MsgCntt"
            const val RESPONSE_REASON =
                "Document/AccptrAuthstnRspn/AuthstnRspn/TxRspn/AuthstnRslt/RspnToAuthstn/RspnRsn"
            const val ACCOUNT_FUNDING_SOURCE =
                "Document/AccptrAuthstnRspn/AuthstnRspn/Tx/TxDtls/AcctFndSrc"

        }
    }

    /**
     * These names are passed to hasTag and getDirectStringOrEmpty without the Document prefix, and
     * BALANCE_AMOUNT_TAG still spans two levels.
     */
    interface DirectTags {
        companion object {
            const val REJECTION_TAG = "AccptrRjctn"
            const val BALANCE_AMOUNT_TAG = "Bal/Amt"
            const val REJECTION_REASON = "RjctRsn"
            const val REJECTION_ADDITIONAL_INFO = "AddtlInf"
        }
    }

    interface AuthAccountFundingSourceValues {
        companion object {
            /**
             * Matched ignoring case when deciding the qualifier.
             */
            const val PRE_PAID_VALUE = "Prepaid"
        }
    }

    interface AuthStatusTypes {
        companion object {
            const val APPROVED = "APPR"
            const val DECLINED = "DECL"
            const val TECHNICAL_ERROR = "TECH"
            /**
             * Matches the empty string, so a status read back as empty maps to NO_RSPN_TAG instead
             * of the TECHNICAL_ERROR fallback.
             */
            const val EMPTY_RSPN_TAG = ""
        }
    }

}
