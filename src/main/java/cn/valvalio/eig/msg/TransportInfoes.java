/*
 * Carries a list of TransportInfo messages as one protostuff message with a single repeated field
 * 1. SCHEMA writes every non-null entry as a nested message through TransportInfo.getSchema().
 * When reading, it appends each nested message it meets to the list and creates the list on first
 * use. readExternal and writeExternal route Java serialization through the same schema with
 * length-delimited framing. There are no required fields, so any instance passes isInitialized,
 * even one with a null list.
 */
package cn.valvalio.eig.msg;

import io.protostuff.GraphIOUtil;
import io.protostuff.Input;
import io.protostuff.Message;
import io.protostuff.Output;
import io.protostuff.Schema;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.List;

public final class TransportInfoes implements java.io.Externalizable, Message<TransportInfoes>
{

    public static Schema<TransportInfoes> getSchema()
    {
        return SCHEMA;
    }

    public static TransportInfoes getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    /**
     * Shared empty instance. Calling setTransportsList on it changes what every getDefaultInstance
     * caller receives.
     */
    static final TransportInfoes DEFAULT_INSTANCE = new TransportInfoes();

    /**
     * Null until it is set or until mergeFrom meets field 1. getTransportsList returns this
     * reference itself, so callers edit the live list.
     */
    List<TransportInfo> transports;

    public TransportInfoes()
    {
        
    }

    // getters and setters

    // transports

    public List<TransportInfo> getTransportsList()
    {
        return transports;
    }

    public TransportInfoes setTransportsList(List<TransportInfo> transports)
    {
        this.transports = transports;
        return this;
    }

    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Appends the entries read to an existing list instead of clearing it, so reusing an
        // instance mixes old and new transports.
        GraphIOUtil.mergeDelimitedFrom(in, this, SCHEMA);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, SCHEMA);
    }

    // message method

    public Schema<TransportInfoes> cachedSchema()
    {
        return SCHEMA;
    }

    static final Schema<TransportInfoes> SCHEMA = new Schema<TransportInfoes>()
    {
        // schema methods

        public TransportInfoes newMessage()
        {
            return new TransportInfoes();
        }

        public Class<TransportInfoes> typeClass()
        {
            return TransportInfoes.class;
        }

        public String messageName()
        {
            return TransportInfoes.class.getSimpleName();
        }

        public String messageFullName()
        {
            return TransportInfoes.class.getName();
        }

        public boolean isInitialized(TransportInfoes message)
        {
            return true;
        }

        public void mergeFrom(Input input, TransportInfoes message) throws IOException
        {
            for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
            {
                switch(number)
                {
                    case 0:
                        return;
                    case 1:
                        // The list is created lazily, so an input with no field 1 leaves
                        // transports null.
                        if(message.transports == null)
                            message.transports = new ArrayList<TransportInfo>();
                        // Each occurrence of field 1 is one nested message. Passing null asks the
                        // input to create a new TransportInfo through its schema.
                        message.transports.add(input.mergeObject(null, TransportInfo.getSchema()));
                        break;

                    default:
                        input.handleUnknownField(number, this);
                }   
            }
        }


        public void writeTo(Output output, TransportInfoes message) throws IOException
        {
            if(message.transports != null)
            {
                for(TransportInfo transports : message.transports)
                {
                    // Null entries are dropped, so writing [x, null] and reading it back yields a
                    // list of one.
                    if(transports != null)
                        output.writeObject(1, transports, TransportInfo.getSchema(), true);
                }
            }

        }

        public String getFieldName(int number)
        {
            switch(number)
            {
                case 1: return "transports";
                default: return null;
            }
        }

        public int getFieldNumber(String name)
        {
            final Integer number = fieldMap.get(name);
            return number == null ? 0 : number.intValue();
        }

        final java.util.HashMap<String,Integer> fieldMap = new java.util.HashMap<String,Integer>();
        {
            fieldMap.put("transports", 1);
        }
    };

}
