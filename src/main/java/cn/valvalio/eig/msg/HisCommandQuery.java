/*
 * Carries a query made of a required start and end, plus an optional unit id, a numeric type and
 * an event id. It converts the query to and from the protostuff wire form through the static
 * SCHEMA. start and end are boxed Longs so that "unset" can be detected: isInitialized and writeTo
 * both require them. type and eventId are primitives written only when non-zero, so a zero value
 * and an absent value cannot be told apart after a round trip.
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

public final class HisCommandQuery
        implements Externalizable, Message<HisCommandQuery>
{

    public static Schema<HisCommandQuery> getSchema()
    {
        return SCHEMA;
    }

    public static HisCommandQuery getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    static final HisCommandQuery DEFAULT_INSTANCE = new HisCommandQuery();

    
    /**
     * Required field 1; writeTo throws UninitializedMessageException when this is null.
     */
    Long start;
    
    /**
     * Required field 2; checked the same way as start.
     */
    Long end;
    
    String commUnitId;
    
    /**
     * Defaults to 0; a value of 0 is never written, and a reader that sees no field 4 keeps 0.
     */
    int type;
    
    /**
     * Same zero rule as type: setting 0 and never setting it give identical bytes.
     */
    long eventId;

    public HisCommandQuery()
    {
        
    }

    /**
     * Sets only the two required fields, which is the minimum needed for writeTo to succeed.
     */
    public HisCommandQuery(
        Long start,
        Long end
    )
    {
        this.start = start;
        this.end = end;
    }

    // getters and setters

    // start

    public Long getStart()
    {
        return start;
    }

    
    public HisCommandQuery setStart(Long start)
    {
        this.start = start;
        return this;
    }

    // end

    public Long getEnd()
    {
        return end;
    }

    
    public HisCommandQuery setEnd(Long end)
    {
        this.end = end;
        return this;
    }

    // commUnitId

    public String getCommUnitId()
    {
        return commUnitId;
    }

    
    public HisCommandQuery setCommUnitId(String commUnitId)
    {
        this.commUnitId = commUnitId;
        return this;
    }

    // type

    public int getType()
    {
        return type;
    }

    
    public HisCommandQuery setType(int type)
    {
        this.type = type;
        return this;
    }

    // eventId

    public long getEventId()
    {
        return eventId;
    }

    
    public HisCommandQuery setEventId(long eventId)
    {
        this.eventId = eventId;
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

    public Schema<HisCommandQuery> cachedSchema()
    {
        return SCHEMA;
    }

    // schema method
    
    static final Schema<HisCommandQuery> SCHEMA = new Schema<HisCommandQuery>()
    {
        // schema methods

        public HisCommandQuery newMessage()
        {
            return new HisCommandQuery();
        }

        public Class<HisCommandQuery> typeClass()
        {
            return HisCommandQuery.class;
        }

        public String messageName()
        {
            return HisCommandQuery.class.getSimpleName();
        }

        public String messageFullName()
        {
            return HisCommandQuery.class.getName();
        }

        public boolean isInitialized(HisCommandQuery message)
        {
            // Both bounds must be present; commUnitId, type and eventId do not affect the result.
            return message.start != null 
                && message.end != null;
        }

        public void mergeFrom(Input input, HisCommandQuery message) throws IOException
        {
            // readFieldNumber returns 0 at the end of the message, and case 0 is the only exit.
            for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
            {
                switch(number)
                {
                    case 0:
                        return;
                    case 1:
                        // The int64 read is boxed into the Long field; a repeated field 1
                        // overwrites the earlier value.
                        message.start = input.readInt64();
                        break;

                    case 2:
                        message.end = input.readInt64();
                        break;

                    case 3:
                        message.commUnitId = input.readString();
                        break;
                    case 4:
                        // Read as int32 to match the writeInt32 call in writeTo; both sides must
                        // change together.
                        message.type = input.readInt32();
                        break;
                    case 5:
                        message.eventId = input.readInt64();
                        break;

                    default:
                        // Unknown numbers are skipped, so extra fields from another sender do not
                        // stop the read.
                        input.handleUnknownField(number, this);
                }   
            }
        }


        public void writeTo(Output output, HisCommandQuery message) throws IOException
        {
            // The required checks run in field order, so a missing start throws before anything is
            // written.
            if(message.start == null)
                throw new UninitializedMessageException(message);
            // Unboxes start; the null check above prevents a NullPointerException here.
            output.writeInt64(1, message.start, false);

            if(message.end == null)
                throw new UninitializedMessageException(message);
            output.writeInt64(2, message.end, false);

            if(message.commUnitId != null)
                output.writeString(3, message.commUnitId, false);

            // Example: type = 0 is omitted and read back as 0, while type = 3 is written as field
            // 4 and read back as 3.
            if(message.type != 0)
                output.writeInt32(4, message.type, false);

            if(message.eventId != 0)
                output.writeInt64(5, message.eventId, false);
        }

        public String getFieldName(int number)
        {
            switch(number)
            {
                case 1: return "start";
                case 2: return "end";
                case 3: return "commUnitId";
                case 4: return "type";
                case 5: return "eventId";
                default: return null;
            }
        }

        public int getFieldNumber(String name)
        {
            final Integer number = fieldMap.get(name);
            // Unknown names return 0, a number no field uses.
            return number == null ? 0 : number.intValue();
        }

        // Its entries must match the getFieldName cases and the mergeFrom cases one for one.
        final java.util.HashMap<String,Integer> fieldMap = new java.util.HashMap<String,Integer>();
        {
            fieldMap.put("start", 1);
            fieldMap.put("end", 2);
            fieldMap.put("commUnitId", 3);
            fieldMap.put("type", 4);
            fieldMap.put("eventId", 5);
        }
    };
}
