/*
 * Numbers the four register kinds 1 to 4 for protostuff enum fields.
 */
package cn.valvalio.eig.msg;

import io.protostuff.EnumLite;

public enum REGISTER_TYPE implements EnumLite<REGISTER_TYPE>
{
    COILS(1),
    DISCRETE(2),
    HOLDING(3),
    INPUT(4)
    ;
    
    public final int number;
    
    private REGISTER_TYPE (int number)
    {
        this.number = number;
    }
    
    public int getNumber()
    {
        return number;
    }
    
    /**
     * Maps a wire number to its constant; any number outside 1 to 4 gives null, not an exception.
     */
    public static REGISTER_TYPE valueOf(int number)
    {
        switch(number)
        {
            case 1: return COILS;
            case 2: return DISCRETE;
            case 3: return HOLDING;
            case 4: return INPUT;
            default: return null;
        }
    }
}
