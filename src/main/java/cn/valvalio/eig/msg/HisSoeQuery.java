/*
 * Holds a query with a required start and end and an optional pointName, and converts it to and
 * from protostuff form through the nested SCHEMA using tags 1, 2 and 3. Both the protostuff path
 * and Java serialization through readExternal and writeExternal go through the same mergeFrom and
 * writeTo, so those two must keep the same tag numbers and types.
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

public final class HisSoeQuery implements Externalizable, Message<HisSoeQuery>
{

    public static Schema<HisSoeQuery> getSchema()
    {
        return SCHEMA;
    }

    public static HisSoeQuery getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    /**
     * Built with the no-arg constructor, so start and end are null; it fails isInitialized and
     * cannot be written.
     */
    static final HisSoeQuery DEFAULT_INSTANCE = new HisSoeQuery();

    
    Long start;
    
    
    Long end;
    
    
    String pointName;

    public HisSoeQuery()
    {
        
    }

    /**
     * Fills the two required fields; pointName stays null and is omitted when written.
     */
    public HisSoeQuery(Long start, Long end)
    {
        this.start = start;
        this.end = end;
    }

    // getters & setters

    
    public Long getStart()
    {
        return start;
    }


    /**
     * Setters return this, so a query can be built in one chained expression.
     */
    public HisSoeQuery setStart(Long start)
    {
        this.start = start;
        return this;
    }

    
    public Long getEnd()
    {
        return end;
    }


    public HisSoeQuery setEnd(Long end)
    {
        this.end = end;
        return this;
    }

    
    public String getPointName()
    {
        return pointName;
    }


    public HisSoeQuery setPointName(String pointName)
    {
        this.pointName = pointName;
        return this;
    }

    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Merges a length-delimited message into this object; fields missing from the stream keep
        // their current values.
        GraphIOUtil.mergeDelimitedFrom(in, this, SCHEMA);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        // Goes through writeTo, so a query missing start or end throws
        // UninitializedMessageException here.
        GraphIOUtil.writeDelimitedTo(out, this, SCHEMA);
    }

    // message method

    public Schema<HisSoeQuery> cachedSchema()
    {
        return SCHEMA;
    }

    /**
     * Shared by every HisSoeQuery; it holds no per-message state, only fieldMap.
     */
    static final Schema<HisSoeQuery> SCHEMA = new Schema<HisSoeQuery>()
    {
        // schema methods

        public HisSoeQuery newMessage()
        {
            return new HisSoeQuery();
        }

        public Class<HisSoeQuery> typeClass()
        {
            return HisSoeQuery.class;
        }

        public String messageName() 
        {
            return HisSoeQuery.class.getSimpleName();
        }

        public String messageFullName() 
        {
            return HisSoeQuery.class.getName();
        }

        public boolean isInitialized(HisSoeQuery message)
        {
            return 
                message.start != null
                && message.end != null;
        }

        public void mergeFrom(Input input, HisSoeQuery message) throws IOException
        {
            // Loops until readFieldNumber returns 0 at the end of the message; a tag seen twice
            // keeps the last value, and numbers other than 1 to 3 are passed to
            // handleUnknownField.
            for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
            {
                switch(number)
                {
                    case 0:
                        return;
                    case 1:
                        message.start = input.readInt64();
                        break;
                    case 2:
                        message.end = input.readInt64();
                        break;
                    case 3:
                        message.pointName = input.readString();
                        break;
                    default:
                        input.handleUnknownField(number, this);
                }   
            }
        }


        public void writeTo(Output output, HisSoeQuery message) throws IOException
        {
            // start is written before end is checked, so a null end throws after tag 1 has already
            // gone to the output.
            if(message.start == null)
                throw new UninitializedMessageException(message);
            output.writeInt64(1, message.start, false);

            if(message.end == null)
                throw new UninitializedMessageException(message);
            output.writeInt64(2, message.end, false);

            // pointName is optional: null writes nothing and reads back as null.
            if(message.pointName != null)
                output.writeString(3, message.pointName, false);
        }

        public String getFieldName(int number)
        {
            switch(number)
            {
                case 1: return "start";
                case 2: return "end";
                case 3: return "pointName";
                default: return null;
            }
        }

        public int getFieldNumber(String name)
        {
            final Integer number = fieldMap.get(name);
            // Returns 0 for names not in fieldMap, which is also the end marker in mergeFrom.
            return number == null ? 0 : number.intValue();
        }

        // Populated by the anonymous class's instance initializer; keep it matching getFieldName
        // and the tags in mergeFrom and writeTo.
        final java.util.HashMap<String,Integer> fieldMap = new java.util.HashMap<String,Integer>();
        {
            fieldMap.put("start", 1);
            fieldMap.put("end", 2);
            fieldMap.put("pointName", 3);
        }
    };
    
}
