/*
 * Groups the strings DataExtractor reads capture responses with: slash-separated paths from the
 * root Document element, single tag names looked up directly, and status codes.
 */
package br.com.calnolio.sdk.android.auth.capture.data.parser.authorization

internal sealed interface ParserConstants {
    interface TagsPaths {
        companion object {
            const val TRANSACTION_DATE_TIME = "Document/AccptrCmpltnAdvcRspn/CmpltnAdvcRspn/Tx/TxId/TxDtTm"
            const val TRANSACTION_REF = "Document/AccptrCmpltnAdvcRspn/CmpltnAdvcRspn/Tx/TxId/TxRef"
            const val CAPTURE_TRANSACTION_STATUS = "Document/AccptrCmpltnAdvcRspn/CmpltnAdvcRspn/Tx/Rspn"
        }
    }

    interface DirectTags {
        companion object {
            const val REJECTION_REASON = "RjctRsn"
            const val REJECTION_ADDITIONAL_INFO = "AddtlInf"
            /**
             * The presence of this tag alone decides that a response becomes an Error.
             */
            const val REJECTION_TAG = "AccptrRjctn"
        }
    }

    interface CaptureStatusTypes {
        companion object {
            const val APPROVED = "APPR"
            const val DECLINED = "DECL"
            const val TECHNICAL_ERROR = "TECH"
            /**
             * Matches the empty text getStringOrEmpty returns, which DataExtractor maps to
             * NO_RSPN_TAG.
             */
            const val EMPTY_RSPN_TAG = ""
        }
    }
}
