/*
 * Mutable, Serializable holder of eight String fields about a user, filled either through the full
 * constructor or by setting the public fields after the no-argument one. equals and hashCode both
 * use all eight fields through Objects, so nulls compare equal to nulls and equal objects hash
 * alike. toString prints every field.
 */
package app.user;

import java.io.Serializable;
import java.util.Objects;

public final class UserData implements Serializable {

    public String value;
    public String name;
    public String cpf;
    public String numberTag;
    public String cellPhone;
    public String active;
    public String idEvento;
    public String openValue;

    /**
     * Leaves every field null; callers fill in the public fields afterwards.
     */
    public UserData() {
    }

    public UserData(
            String value,
            String name,
            String cpf,
            String numberTag,
            String cellPhone,
            String active,
            String idEvento,
            String openValue
    ) {
        this.value = value;
        this.name = name;
        this.cpf = cpf;
        this.numberTag = numberTag;
        this.cellPhone = cellPhone;
        this.active = active;
        this.idEvento = idEvento;
        this.openValue = openValue;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        // instanceof also returns false for null, so equals(null) is false.
        if (!(o instanceof UserData)) return false;
        UserData userResponse = (UserData) o;
        return Objects.equals(value, userResponse.value) &&
                Objects.equals(name, userResponse.name) &&
                Objects.equals(cpf, userResponse.cpf) &&
                Objects.equals(numberTag, userResponse.numberTag) &&
                Objects.equals(cellPhone, userResponse.cellPhone) &&
                Objects.equals(active, userResponse.active) &&
                Objects.equals(idEvento, userResponse.idEvento) &&
                Objects.equals(openValue, userResponse.openValue);
    }

    @Override
    public final int hashCode() {
        // Uses the same eight fields as equals; changing a field after the object is put in a hash
        // set or map changes its hash and can make it impossible to find there.
        return Objects.hash(value, name, cpf, numberTag, cellPhone, active, idEvento, openValue);
    }

    @Override
    public final String toString() {
        // A null field prints as 'null' inside the quotes, which looks the same as the string
        // "null".
        return "UserData{" +
                "value='" + value + '\'' +
                ", name='" + name + '\'' +
                ", cpf='" + cpf + '\'' +
                ", numberTag='" + numberTag + '\'' +
                ", cellPhone='" + cellPhone + '\'' +
                ", active='" + active + '\'' +
                ", idEvento='" + idEvento + '\'' +
                ", openValue='" + openValue + '\'' +
                '}';
    }
}
