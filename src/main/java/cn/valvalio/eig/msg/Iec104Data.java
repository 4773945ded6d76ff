/*
 * Holds one data record with a required localAddress and commUnitId and an optional pointId,
 * converted to and from protostuff form by the nested SCHEMA with tags 3, 5 and 6. Tags 1, 2 and 4
 * are not used here, so mergeFrom hands them to handleUnknownField. Iec104DataList reaches this
 * schema through getSchema to read and write each of its elements.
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

public final class Iec104Data implements Externalizable, Message<Iec104Data>
{

    public static Schema<Iec104Data> getSchema()
    {
        return SCHEMA;
    }

    public static Iec104Data getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    /**
     * Built by the no-arg constructor, so localAddress and commUnitId are null and it fails
     * isInitialized.
     */
    static final Iec104Data DEFAULT_INSTANCE = new Iec104Data();

    
    Integer localAddress;
    
    
    /**
     * A primitive with no null state: 0 stands for both unset and zero, and writeTo leaves a 0
     * out.
     */
    long pointId;
    
    
    String commUnitId;

    public Iec104Data()
    {
        
    }

    /**
     * Sets the two fields that writeTo requires; pointId stays 0.
     */
    public Iec104Data(Integer localAddress, String commUnitId)
    {
        this.localAddress = localAddress;
        this.commUnitId = commUnitId;
    }

    // getters & setters

    
    public Integer getLocalAddress()
    {
        return localAddress;
    }


    public Iec104Data setLocalAddress(Integer localAddress)
    {
        this.localAddress = localAddress;
        return this;
    }

    
    public long getPointId()
    {
        return pointId;
    }


    /**
     * Setters return this so they can be chained.
     */
    public Iec104Data setPointId(long pointId)
    {
        this.pointId = pointId;
        return this;
    }

    
    public String getCommUnitId()
    {
        return commUnitId;
    }


    public Iec104Data setCommUnitId(String commUnitId)
    {
        this.commUnitId = commUnitId;
        return this;
    }

    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Merges a length-delimited message into this object; tags absent from the stream leave
        // fields unchanged.
        GraphIOUtil.mergeDelimitedFrom(in, this, SCHEMA);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        // Uses writeTo, so a record missing localAddress or commUnitId throws
        // UninitializedMessageException.
        GraphIOUtil.writeDelimitedTo(out, this, SCHEMA);
    }

    // message method

    public Schema<Iec104Data> cachedSchema()
    {
        return SCHEMA;
    }

    /**
     * Stateless apart from fieldMap, so one instance serves all records, including every element
     * written by Iec104DataList.
     */
    static final Schema<Iec104Data> SCHEMA = new Schema<Iec104Data>()
    {
        // schema methods

        public Iec104Data newMessage()
        {
            return new Iec104Data();
        }

        public Class<Iec104Data> typeClass()
        {
            return Iec104Data.class;
        }

        public String messageName() 
        {
            return Iec104Data.class.getSimpleName();
        }

        public String messageFullName() 
        {
            return Iec104Data.class.getName();
        }

        public boolean isInitialized(Iec104Data message)
        {
            // pointId is not checked because a primitive always holds a value.
            return 
                message.localAddress != null
                && message.commUnitId != null;
        }

        public void mergeFrom(Input input, Iec104Data message) throws IOException
        {
            // Reads tags until 0 marks the end of the message; a repeated tag overwrites the
            // earlier value.
            for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
            {
                switch(number)
                {
                    case 0:
                        return;
                    case 3:
                        // The int from readInt32 is boxed into the Integer field.
                        message.localAddress = input.readInt32();
                        break;
                    case 5:
                        message.pointId = input.readInt64();
                        break;
                    case 6:
                        message.commUnitId = input.readString();
                        break;
                    default:
                        input.handleUnknownField(number, this);
                }   
            }
        }


        public void writeTo(Output output, Iec104Data message) throws IOException
        {
            if(message.localAddress == null)
                throw new UninitializedMessageException(message);
            output.writeInt32(3, message.localAddress, false);

            // Example: pointId 0 writes no tag 5; on reading, the field is never assigned and
            // keeps its default 0, so the value still comes back as 0.
            if(message.pointId != 0)
                output.writeInt64(5, message.pointId, false);

            // commUnitId is checked only after tags 3 and 5 are written, so a null commUnitId
            // throws with those tags already in the output.
            if(message.commUnitId == null)
                throw new UninitializedMessageException(message);
            output.writeString(6, message.commUnitId, false);
        }

        public String getFieldName(int number)
        {
            switch(number)
            {
                case 3: return "localAddress";
                case 5: return "pointId";
                case 6: return "commUnitId";
                default: return null;
            }
        }

        public int getFieldNumber(String name)
        {
            final Integer number = fieldMap.get(name);
            // Returns 0 for names not in fieldMap; the valid numbers are 3, 5 and 6.
            return number == null ? 0 : number.intValue();
        }

        // Filled by the instance initializer below; it must match getFieldName and the tags in
        // mergeFrom and writeTo.
        final java.util.HashMap<String,Integer> fieldMap = new java.util.HashMap<String,Integer>();
        {
            fieldMap.put("localAddress", 3);
            fieldMap.put("pointId", 5);
            fieldMap.put("commUnitId", 6);
        }
    };
    
}
