/*
 * Groups the strings DataExtractor uses to read cancellation responses: status codes, full paths
 * from the Document root, and element names looked up directly.
 */
package br.com.calnolio.sdk.android.auth.cancel.data.parser.authorization

internal interface ParserConstants {

    interface CancelStatusTypes {
        companion object {

            const val APPROVED = "APPR"
            const val DECLINED = "DECL"
            const val TECHNICAL_ERROR = "TECH"
            /**
             * Empty, so a status lookup that yields nothing matches this case.
             */
            const val EMPTY_RSPN_TAG = ""
        }
    }

    interface TagsPaths {
        companion object {

            const val TRANSACTION_DATE_TIME = "Document/AccptrCxlRspn/CxlRspn/Tx/TxId/TxDtTm"
            const val TRANSACTION_REF = "Document/AccptrCxlRspn/CxlRspn/Tx/TxId/TxRef"
            const val AUTH_TRANSACTION_STATUS = "Document/AccptrCxlRspn/CxlRspn/TxRspn/AuthstnRslt/RspnToAuthstn/Rspn"
            const val RESPONSE_REASON = "Document/AccptrCxlRspn/CxlRspn/TxRspn/AuthstnRslt/RspnToAuthstn/RspnRsn"
        }
    }

    interface DirectTags {
        companion object {

            const val REJECTION_TAG = "AccptrRjctn"
            const val REJECTION_REASON = "RjctRsn"
            const val REJECTION_ADDITIONAL_INFO = "AddtlInf"
            /**
             * Has a slash despite being direct, naming an amount under a balance element.
             */
            const val BALANCE_AMOUNT_TAG = "Bal/Amt"
        }
    }
}
