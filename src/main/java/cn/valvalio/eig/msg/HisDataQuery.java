/*
 * Carries a query made of a point id string and a start and end time. All three are required. The
 * query is converted to and from the protostuff wire form through the static SCHEMA. writeTo
 * checks each field in turn and throws UninitializedMessageException at the first one that is
 * null. mergeFrom reads fields 1 to 3 back without any such check, so a decoded object can still
 * be incomplete.
 */
package cn.valvalio.eig.msg;

import io.protostuff.GraphIOUtil;
import io.protostuff.Input;
import io.protostuff.Message;
import io.protostuff.Output;
import io.protostuff.Schema;
import io.protostuff.UninitializedMessageException;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public final class HisDataQuery
        implements Externalizable, Message<HisDataQuery>
{

    public static Schema<HisDataQuery> getSchema()
    {
        return SCHEMA;
    }

    public static HisDataQuery getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    /**
     * Shared instance with all three fields null, so writing it as it stands throws.
     */
    static final HisDataQuery DEFAULT_INSTANCE = new HisDataQuery();

    
    /**
     * Required field 1; null makes isInitialized false and writeTo throw.
     */
    String pointId;
    
    /**
     * Boxed so that "unset" (null) differs from a zero timestamp; required field 2.
     */
    Long start;
    
    /**
     * Required field 3, checked last in writeTo.
     */
    Long end;

    public HisDataQuery()
    {
        
    }

    /**
     * Sets all three required fields at once; passing any null still leaves the message
     * unwritable.
     */
    public HisDataQuery(
        String pointId,
        Long start,
        Long end
    )
    {
        this.pointId = pointId;
        this.start = start;
        this.end = end;
    }

    // getters and setters

    // pointId

    public String getPointId()
    {
        return pointId;
    }

    
    public HisDataQuery setPointId(String pointId)
    {
        this.pointId = pointId;
        return this;
    }

    // start

    public Long getStart()
    {
        return start;
    }

    
    public HisDataQuery setStart(Long start)
    {
        this.start = start;
        return this;
    }

    // end

    public Long getEnd()
    {
        return end;
    }

    
    public HisDataQuery setEnd(Long end)
    {
        this.end = end;
        return this;
    }

    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Merges into the current fields; values present in the stream overwrite them, and absent
        // ones are left as they were.
        GraphIOUtil.mergeDelimitedFrom(in, this, SCHEMA);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, SCHEMA);
    }

    // message method

    public Schema<HisDataQuery> cachedSchema()
    {
        return SCHEMA;
    }

    // schema method
    
    static final Schema<HisDataQuery> SCHEMA = new Schema<HisDataQuery>()
    {
        // schema methods

        public HisDataQuery newMessage()
        {
            return new HisDataQuery();
        }

        public Class<HisDataQuery> typeClass()
        {
            return HisDataQuery.class;
        }

        public String messageName()
        {
            return HisDataQuery.class.getSimpleName();
        }

        public String messageFullName()
        {
            return HisDataQuery.class.getName();
        }

        public boolean isInitialized(HisDataQuery message)
        {
            // All three must be non-null; there is no check on the order of start and end.
            return message.pointId != null 
                && message.start != null
                && message.end != null;
        }

        public void mergeFrom(Input input, HisDataQuery message) throws IOException
        {
            // Ends only when readFieldNumber returns 0, signalling the end of the message.
            for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
            {
                switch(number)
                {
                    case 0:
                        return;
                    case 1:
                        // A repeated field 1 replaces the earlier value, so the last occurrence
                        // wins.
                        message.pointId = input.readString();
                        break;

                    case 2:
                        message.start = input.readInt64();
                        break;

                    case 3:
                        message.end = input.readInt64();
                        break;

                    default:
                        // Unknown field numbers are skipped instead of causing an error.
                        input.handleUnknownField(number, this);
                }   
            }
        }


        public void writeTo(Output output, HisDataQuery message) throws IOException
        {
            // Checks run in field order: with pointId set but start null, the throw comes after
            // pointId has already been written to the output.
            if(message.pointId == null)
                throw new UninitializedMessageException(message);
            output.writeString(1, message.pointId, false);

            if(message.start == null)
                throw new UninitializedMessageException(message);
            // Unboxing here is covered by the null check just above.
            output.writeInt64(2, message.start, false);

            if(message.end == null)
                throw new UninitializedMessageException(message);
            output.writeInt64(3, message.end, false);
        }

        public String getFieldName(int number)
        {
            switch(number)
            {
                case 1: return "pointId";
                case 2: return "start";
                case 3: return "end";
                default: return null;
            }
        }

        public int getFieldNumber(String name)
        {
            final Integer number = fieldMap.get(name);
            // Names not in fieldMap give 0, which mergeFrom treats as the end marker.
            return number == null ? 0 : number.intValue();
        }

        // Populated in the initializer below; it must stay in step with getFieldName and the
        // mergeFrom cases.
        final java.util.HashMap<String,Integer> fieldMap = new java.util.HashMap<String,Integer>();
        {
            fieldMap.put("pointId", 1);
            fieldMap.put("start", 2);
            fieldMap.put("end", 3);
        }
    };
}
