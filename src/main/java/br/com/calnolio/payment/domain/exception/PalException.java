/*
 * Checked exception that carries a numeric result code and a category code. It can be built from a
 * Result and turned back into one, so failures can travel either as thrown exceptions or as result
 * values.
 */
package br.com.calnolio.payment.domain.exception;

import br.com.calnolio.payment.domain.datamodel.Result;

import java.util.Objects;

public class PalException extends Exception {
    private int code;
    private int categoryCode;

    public PalException(int code, int categoryCode) {
        super();
        this.code = code;
        this.categoryCode = categoryCode;
    }

    public PalException(int code, int categoryCode, String message) {
        super(message);
        this.code = code;
        this.categoryCode = categoryCode;
    }

    /**
     * Leaves code and categoryCode at 0.
     */
    public PalException(String message) {
        super(message);
    }

    public PalException(Result result) {
        super(result.getMessage());
        this.code = result.getResultCode();
        this.categoryCode = result.getCategoryCode();
    }

    /**
     * Keeps the cause while taking the code, category and message from the Result.
     */
    public PalException(Result result, Throwable cause) {
        super(result.getMessage(), cause);
        this.code = result.getResultCode();
        this.categoryCode = result.getCategoryCode();
    }

    public int getCode() {
        return code;
    }

    public int getCategoryCode() {
        return categoryCode;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // The exact class check keeps a subclass instance from equalling a plain PalException.
        if (obj == null || getClass() != obj.getClass()) return false;
        PalException that = (PalException) obj;
        // Equality ignores the message and cause: two exceptions with code 5 and category 2 are
        // equal whatever text they hold.
        return code == that.code && categoryCode == that.categoryCode;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal exceptions hash alike.
        return Objects.hash(code, categoryCode);
    }

    public Result toResult() {
        return Result.builder()
                .resultCode(this.code)
                .categoryCode(this.categoryCode)
                .message(this.getMessage())
                .build();
    }
}
