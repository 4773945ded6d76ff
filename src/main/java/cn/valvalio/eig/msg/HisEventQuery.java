/*
 * Holds a query with a required start and end and an optional keyWord, and converts it to and from
 * protostuff form through the nested SCHEMA, which gives start tag 1, end tag 2 and keyWord tag 3.
 * Reading goes through mergeFrom and writing through writeTo, both for protostuff callers and for
 * Java serialization via readExternal and writeExternal, so the two methods must agree on tag
 * numbers and types.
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

public final class HisEventQuery implements Externalizable, Message<HisEventQuery>
{

    public static Schema<HisEventQuery> getSchema()
    {
        return SCHEMA;
    }

    public static HisEventQuery getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    /**
     * Shared instance built by the no-arg constructor, so start and end are null; isInitialized
     * reports false for it and writeTo throws on it.
     */
    static final HisEventQuery DEFAULT_INSTANCE = new HisEventQuery();

    
    Long start;
    
    
    Long end;
    
    
    String keyWord;

    public HisEventQuery()
    {
        
    }

    /**
     * Sets the two fields that writeTo requires; keyWord stays null and is then left out of the
     * output.
     */
    public HisEventQuery(Long start, Long end)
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
     * Setters return this so calls chain, e.g. new
     * HisEventQuery().setStart(a).setEnd(b).setKeyWord(k).
     */
    public HisEventQuery setStart(Long start)
    {
        this.start = start;
        return this;
    }

    
    public Long getEnd()
    {
        return end;
    }


    public HisEventQuery setEnd(Long end)
    {
        this.end = end;
        return this;
    }

    
    public String getKeyWord()
    {
        return keyWord;
    }


    public HisEventQuery setKeyWord(String keyWord)
    {
        this.keyWord = keyWord;
        return this;
    }

    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Merges one length-delimited message from the stream into this object: fields present in
        // the stream replace current values and absent ones are kept.
        GraphIOUtil.mergeDelimitedFrom(in, this, SCHEMA);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        // Writes one length-delimited message through SCHEMA, so it throws
        // UninitializedMessageException when start or end is null.
        GraphIOUtil.writeDelimitedTo(out, this, SCHEMA);
    }

    // message method

    public Schema<HisEventQuery> cachedSchema()
    {
        return SCHEMA;
    }

    /**
     * Holds no state besides fieldMap, so one instance serves every HisEventQuery.
     */
    static final Schema<HisEventQuery> SCHEMA = new Schema<HisEventQuery>()
    {
        // schema methods

        public HisEventQuery newMessage()
        {
            return new HisEventQuery();
        }

        public Class<HisEventQuery> typeClass()
        {
            return HisEventQuery.class;
        }

        public String messageName() 
        {
            return HisEventQuery.class.getSimpleName();
        }

        public String messageFullName() 
        {
            return HisEventQuery.class.getName();
        }

        public boolean isInitialized(HisEventQuery message)
        {
            return 
                message.start != null
                && message.end != null;
        }

        public void mergeFrom(Input input, HisEventQuery message) throws IOException
        {
            // Reads tags until the input returns 0, which ends the message; a repeated tag
            // overwrites the earlier value, and tags other than 1 to 3 go to handleUnknownField.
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
                        message.keyWord = input.readString();
                        break;
                    default:
                        input.handleUnknownField(number, this);
                }   
            }
        }


        public void writeTo(Output output, HisEventQuery message) throws IOException
        {
            // Each required field is checked just before it is written, so when end is null the
            // start tag is already in the output when the exception is thrown.
            if(message.start == null)
                throw new UninitializedMessageException(message);
            output.writeInt64(1, message.start, false);

            if(message.end == null)
                throw new UninitializedMessageException(message);
            output.writeInt64(2, message.end, false);

            // A null keyWord writes no tag, and a message without tag 3 reads back with keyWord
            // null.
            if(message.keyWord != null)
                output.writeString(3, message.keyWord, false);
        }

        public String getFieldName(int number)
        {
            switch(number)
            {
                case 1: return "start";
                case 2: return "end";
                case 3: return "keyWord";
                default: return null;
            }
        }

        public int getFieldNumber(String name)
        {
            final Integer number = fieldMap.get(name);
            // Names not in fieldMap give 0, the same number mergeFrom treats as the end of the
            // message.
            return number == null ? 0 : number.intValue();
        }

        // Filled by the instance initializer below when SCHEMA is created; it must stay in step
        // with getFieldName.
        final java.util.HashMap<String,Integer> fieldMap = new java.util.HashMap<String,Integer>();
        {
            fieldMap.put("start", 1);
            fieldMap.put("end", 2);
            fieldMap.put("keyWord", 3);
        }
    };
    
}
