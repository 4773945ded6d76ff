/*
 * Defines one message of four fields (serial number, point type, point id and comm unit id) plus
 * the PointType enum, which maps AP, DP and GP to wire numbers 1 to 3. SCHEMA converts the message
 * to and from protostuff. mergeFrom reads numbered fields until 0, and writeTo emits them in
 * number order, throwing if a required field is missing. serialNumber, pointType and commUnitId
 * are required. pointId is a primitive long that is optional on the wire and written only when
 * non-zero.
 */
package cn.valvalio.eig.msg;

import io.protostuff.EnumLite;
import io.protostuff.GraphIOUtil;
import io.protostuff.Input;
import io.protostuff.Message;
import io.protostuff.Output;
import io.protostuff.Schema;
import io.protostuff.UninitializedMessageException;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public final class UserDefineGdzsData implements java.io.Externalizable, Message<UserDefineGdzsData>
{

    /**
     * Each constant carries its wire number, and valueOf(int) is the inverse. writeTo sends
     * number, and mergeFrom decodes it with valueOf.
     */
    public enum PointType implements EnumLite<PointType>
    {
        AP(1),
        DP(2),
        GP(3);

        public final int number;

        private PointType(int number)
        {
            this.number = number;
        }

        public int getNumber()
        {
            return number;
        }

        public static PointType valueOf(int number)
        {
            switch(number)
            {
                case 1: return AP;
                case 2: return DP;
                case 3: return GP;
                // Any number outside 1 to 3, for example 7, gives null. mergeFrom stores that null
                // as pointType, so such a message fails isInitialized and any later writeTo.
                default: return null;
            }
        }
    }

    public static Schema<UserDefineGdzsData> getSchema()
    {
        return SCHEMA;
    }

    public static UserDefineGdzsData getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    static final UserDefineGdzsData DEFAULT_INSTANCE = new UserDefineGdzsData();

    Integer serialNumber;
    PointType pointType;
    /**
     * A primitive starts at 0 and can never be missing, which is why isInitialized and writeTo do
     * not check it.
     */
    long pointId;
    String commUnitId;

    public UserDefineGdzsData()
    {
        
    }

    // constructor for required fields

    public UserDefineGdzsData(Integer serialNumber, PointType pointType, String commUnitId)
    {
        // pointId is not taken here and stays 0 until setPointId is called.
        this.serialNumber = serialNumber;
        this.pointType = pointType;
        this.commUnitId = commUnitId;
    }

    // getters and setters

    // serialNumber

    public Integer getSerialNumber()
    {
        return serialNumber;
    }

    public UserDefineGdzsData setSerialNumber(Integer serialNumber)
    {
        this.serialNumber = serialNumber;
        return this;
    }

    // pointType

    public PointType getPointType()
    {
        return pointType;
    }

    public UserDefineGdzsData setPointType(PointType pointType)
    {
        this.pointType = pointType;
        return this;
    }

    // pointId

    public long getPointId()
    {
        return pointId;
    }

    public UserDefineGdzsData setPointId(long pointId)
    {
        this.pointId = pointId;
        return this;
    }

    // commUnitId

    public String getCommUnitId()
    {
        return commUnitId;
    }

    public UserDefineGdzsData setCommUnitId(String commUnitId)
    {
        this.commUnitId = commUnitId;
        return this;
    }

    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        GraphIOUtil.mergeDelimitedFrom(in, this, SCHEMA);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, SCHEMA);
    }

    // message method

    public Schema<UserDefineGdzsData> cachedSchema()
    {
        return SCHEMA;
    }

    static final Schema<UserDefineGdzsData> SCHEMA = new Schema<UserDefineGdzsData>()
    {
        // schema methods

        public UserDefineGdzsData newMessage()
        {
            return new UserDefineGdzsData();
        }

        public Class<UserDefineGdzsData> typeClass()
        {
            return UserDefineGdzsData.class;
        }

        public String messageName()
        {
            return UserDefineGdzsData.class.getSimpleName();
        }

        public String messageFullName()
        {
            return UserDefineGdzsData.class.getName();
        }

        public boolean isInitialized(UserDefineGdzsData message)
        {
            return message.serialNumber != null
                && message.pointType != null
                && message.commUnitId != null;
        }

        public void mergeFrom(Input input, UserDefineGdzsData message) throws IOException
        {
            for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
            {
                switch(number)
                {
                    case 0:
                        return;
                    case 1:
                        message.serialNumber = input.readInt32();
                        break;
                    case 2:
                        // readEnum yields the raw number and valueOf maps it. An unknown number
                        // becomes null here rather than raising an error.
                        message.pointType = PointType.valueOf(input.readEnum());
                        break;
                    case 3:
                        // Field 3 is read whenever it is present, so an explicit 0 on the wire is
                        // accepted and gives the same result as an absent field.
                        message.pointId = input.readInt64();
                        break;
                    case 4:
                        message.commUnitId = input.readString();
                        break;
                    default:
                        input.handleUnknownField(number, this);
                }   
            }
        }


        public void writeTo(Output output, UserDefineGdzsData message) throws IOException
        {
            // Required fields are checked one at a time in number order. A message missing
            // commUnitId has already written fields 1 to 3 when the exception is thrown.
            if(message.serialNumber == null)
                throw new UninitializedMessageException(message);
            output.writeInt32(1, message.serialNumber, false);

            if(message.pointType == null)
                throw new UninitializedMessageException(message);
            // The enum goes out as its number field, for example GP as 3, not as its ordinal or
            // name.
            output.writeEnum(2, message.pointType.number, false);

            // Zero is skipped because mergeFrom leaves an absent field 3 at the default 0. For
            // example, pointId 0 writes nothing and reads back as 0, while 42 writes field 3 and
            // reads back as 42.
            if(message.pointId != 0)
                output.writeInt64(3, message.pointId, false);

            if(message.commUnitId == null)
                throw new UninitializedMessageException(message);
            output.writeString(4, message.commUnitId, false);
        }

        public String getFieldName(int number)
        {
            switch(number)
            {
                case 1: return "serialNumber";
                case 2: return "pointType";
                case 3: return "pointId";
                case 4: return "commUnitId";
                default: return null;
            }
        }

        public int getFieldNumber(String name)
        {
            final Integer number = fieldMap.get(name);
            return number == null ? 0 : number.intValue();
        }

        // Name-to-number map read by getFieldNumber, which returns 0 for a name not in it. It has
        // to match getFieldName.
        final java.util.HashMap<String,Integer> fieldMap = new java.util.HashMap<String,Integer>();
        {
            fieldMap.put("serialNumber", 1);
            fieldMap.put("pointType", 2);
            fieldMap.put("pointId", 3);
            fieldMap.put("commUnitId", 4);
        }
    };

}
