/*
 * Enumerates six data types, each with a fixed number for protostuff encoding; valueOf turns a
 * number back into its constant and returns null for any number outside 1 to 6.
 */
package cn.valvalio.eig.msg;

import io.protostuff.EnumLite;

public enum DATA_TYPE implements EnumLite<DATA_TYPE>{
    INT16(1),
    INT32(2),
    INT64(3),
    FLOAT(4),
    DOUBLE(5),
    UINT16(6)
    ;

    public final int number;

    DATA_TYPE (int number) {
        this.number = number;
    }

    public int getNumber() {
        return number;
    }

    public static DATA_TYPE valueOf(int number) {
        switch (number)
        {
            case 1: return INT16;
            case 2: return INT32;
            case 3: return INT64;
            case 4: return FLOAT;
            case 5: return DOUBLE;
            case 6: return UINT16;
            default: return null;
        }
    }
}
