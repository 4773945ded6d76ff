/*
 * Wraps a list of EventCommands entries and converts it to and from the protostuff wire form
 * through the static SCHEMA. Each non-null entry is written as one field 1. mergeFrom decodes each
 * field 1 into a new EventCommands, appended in stream order. This type requires no field itself,
 * but writing an entry calls EventCommands' own schema, which throws when that entry has no event.
 */
package cn.valvalio.eig.msg;

import io.protostuff.GraphIOUtil;
import io.protostuff.Input;
import io.protostuff.Message;
import io.protostuff.Output;
import io.protostuff.Schema;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.List;

public final class HisCommands
        implements Externalizable, Message<HisCommands>
{

    public static Schema<HisCommands> getSchema()
    {
        return SCHEMA;
    }

    public static HisCommands getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    /**
     * Shared instance whose list starts null; changing it affects every caller.
     */
    static final HisCommands DEFAULT_INSTANCE = new HisCommands();

    
    /**
     * Null until set or until the first field 1 is read.
     */
    List<EventCommands> values;

    public HisCommands()
    {
        
    }

    // getters and setters

    // values

    public List<EventCommands> getValuesList()
    {
        // Hands back the stored list itself, so callers can modify the message through it.
        return values;
    }

    
    public HisCommands setValuesList(List<EventCommands> values)
    {
        this.values = values;
        return this;
    }

    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Appends decoded entries to any existing list instead of clearing it first.
        GraphIOUtil.mergeDelimitedFrom(in, this, SCHEMA);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, SCHEMA);
    }

    // message method

    public Schema<HisCommands> cachedSchema()
    {
        return SCHEMA;
    }

    // schema method
    
    static final Schema<HisCommands> SCHEMA = new Schema<HisCommands>()
    {
        // schema methods

        public HisCommands newMessage()
        {
            return new HisCommands();
        }

        public Class<HisCommands> typeClass()
        {
            return HisCommands.class;
        }

        public String messageName()
        {
            return HisCommands.class.getSimpleName();
        }

        public String messageFullName()
        {
            return HisCommands.class.getName();
        }

        public boolean isInitialized(HisCommands message)
        {
            // True even when nested entries lack their event; such an entry fails only when
            // writeTo reaches it.
            return true;
        }

        public void mergeFrom(Input input, HisCommands message) throws IOException
        {
            // Loops field by field until readFieldNumber returns 0 at the end of the message.
            for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
            {
                switch(number)
                {
                    case 0:
                        return;
                    case 1:
                        if(message.values == null)
                            message.values = new ArrayList<EventCommands>();
                        // Each occurrence becomes its own EventCommands, so entries never merge
                        // with each other.
                        message.values.add(input.mergeObject(null, EventCommands.getSchema()));
                        break;

                    default:
                        // Field numbers other than 1 are skipped by the input.
                        input.handleUnknownField(number, this);
                }   
            }
        }


        public void writeTo(Output output, HisCommands message) throws IOException
        {
            if(message.values != null)
            {
                for(EventCommands values : message.values)
                {
                    // Null entries are skipped; an entry whose event is null makes this call throw
                    // UninitializedMessageException partway through the list.
                    if(values != null)
                        output.writeObject(1, values, EventCommands.getSchema(), true);
                }
            }
        }

        public String getFieldName(int number)
        {
            switch(number)
            {
                case 1: return "values";
                default: return null;
            }
        }

        public int getFieldNumber(String name)
        {
            final Integer number = fieldMap.get(name);
            // Returns 0 for any name other than "values".
            return number == null ? 0 : number.intValue();
        }

        final java.util.HashMap<String,Integer> fieldMap = new java.util.HashMap<String,Integer>();
        {
            fieldMap.put("values", 1);
        }
    };
}
