/*
 * Holds one record of four values (a point id, a name, a boolean value and a timestamp) and
 * converts it to and from the protostuff wire format. The anonymous SCHEMA does the work: writeTo
 * emits fields 1 to 4 in number order, and mergeFrom reads numbered fields until the input reports
 * 0. Java serialization through readExternal and writeExternal goes through that schema, and so
 * does any list message that nests records. All four fields are required, and both isInitialized
 * and writeTo demand them non-null.
 */
package cn.valvalio.eig.msg;

import io.protostuff.GraphIOUtil;
import io.protostuff.Input;
import io.protostuff.Message;
import io.protostuff.Output;
import io.protostuff.Schema;
import io.protostuff.UninitializedMessageException;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public final class SoeRecord implements java.io.Externalizable, Message<SoeRecord>
{

    public static Schema<SoeRecord> getSchema()
    {
        return SCHEMA;
    }

    public static SoeRecord getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    /**
     * Shared instance built by the no-arg constructor, so all four fields are null. The setters
     * change an instance in place, so calling one on this instance changes what every
     * getDefaultInstance caller receives.
     */
    static final SoeRecord DEFAULT_INSTANCE = new SoeRecord();

    String pointId;
    String name;
    Boolean value;
    Long timestamp;

    /**
     * Externalizable needs this public no-arg constructor, because it builds an empty instance
     * before readExternal fills it. SCHEMA.newMessage uses it too.
     */
    public SoeRecord()
    {
        
    }

    // constructor for required fields

    public SoeRecord(String pointId, String name, Boolean value, Long timestamp)
    {
        this.pointId = pointId;
        this.name = name;
        this.value = value;
        this.timestamp = timestamp;
    }

    // getters and setters

    // pointId

    public String getPointId()
    {
        return pointId;
    }

    public SoeRecord setPointId(String pointId)
    {
        this.pointId = pointId;
        return this;
    }

    // name

    public String getName()
    {
        return name;
    }

    public SoeRecord setName(String name)
    {
        this.name = name;
        return this;
    }

    // value

    public Boolean getValue()
    {
        return value;
    }

    public SoeRecord setValue(Boolean value)
    {
        this.value = value;
        return this;
    }

    // timestamp

    public Long getTimestamp()
    {
        return timestamp;
    }

    public SoeRecord setTimestamp(Long timestamp)
    {
        this.timestamp = timestamp;
        return this;
    }

    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Reads one length-delimited message into this instance. Fields present in the stream
        // overwrite current values, and fields absent from it keep theirs.
        GraphIOUtil.mergeDelimitedFrom(in, this, SCHEMA);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        // Writes this record length-delimited through SCHEMA.writeTo, so it throws
        // UninitializedMessageException if any of the four fields is null.
        GraphIOUtil.writeDelimitedTo(out, this, SCHEMA);
    }

    // message method

    public Schema<SoeRecord> cachedSchema()
    {
        return SCHEMA;
    }

    static final Schema<SoeRecord> SCHEMA = new Schema<SoeRecord>()
    {
        // schema methods

        public SoeRecord newMessage()
        {
            return new SoeRecord();
        }

        public Class<SoeRecord> typeClass()
        {
            return SoeRecord.class;
        }

        public String messageName()
        {
            return SoeRecord.class.getSimpleName();
        }

        public String messageFullName()
        {
            return SoeRecord.class.getName();
        }

        public boolean isInitialized(SoeRecord message)
        {
            return message.pointId != null
                && message.name != null
                && message.value != null
                && message.timestamp != null;
        }

        public void mergeFrom(Input input, SoeRecord message) throws IOException
        {
            // readFieldNumber returns 0 once the message ends, and case 0 turns that into the
            // loop's only normal exit.
            for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
            {
                switch(number)
                {
                    case 0:
                        return;
                    case 1:
                        // A repeated field number overwrites the earlier value, so when field 1
                        // appears twice the last string is kept.
                        message.pointId = input.readString();
                        break;
                    case 2:
                        message.name = input.readString();
                        break;
                    case 3:
                        message.value = input.readBool();
                        break;
                    case 4:
                        message.timestamp = input.readInt64();
                        break;
                    default:
                        input.handleUnknownField(number, this);
                }   
            }
        }


        public void writeTo(Output output, SoeRecord message) throws IOException
        {
            // The checks run field by field. A record with pointId set but name null has already
            // written field 1 to the output when the exception is thrown.
            if(message.pointId == null)
                throw new UninitializedMessageException(message);
            output.writeString(1, message.pointId, false);

            if(message.name == null)
                throw new UninitializedMessageException(message);
            output.writeString(2, message.name, false);

            if(message.value == null)
                throw new UninitializedMessageException(message);
            output.writeBool(3, message.value, false);

            if(message.timestamp == null)
                throw new UninitializedMessageException(message);
            // The Long is unboxed only after the null check above, which keeps this call from
            // throwing NullPointerException.
            output.writeInt64(4, message.timestamp, false);
        }

        public String getFieldName(int number)
        {
            switch(number)
            {
                case 1: return "pointId";
                case 2: return "name";
                case 3: return "value";
                case 4: return "timestamp";
                default: return null;
            }
        }

        public int getFieldNumber(String name)
        {
            final Integer number = fieldMap.get(name);
            // Unknown names map to 0, the same number mergeFrom treats as the end of the message.
            return number == null ? 0 : number.intValue();
        }

        final java.util.HashMap<String,Integer> fieldMap = new java.util.HashMap<String,Integer>();
        {
            fieldMap.put("pointId", 1);
            fieldMap.put("name", 2);
            fieldMap.put("value", 3);
            fieldMap.put("timestamp", 4);
        }
    };

}
