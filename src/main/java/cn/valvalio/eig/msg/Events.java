/*
 * Wraps a list of Event objects and converts it to and from the protostuff wire form through the
 * static SCHEMA. Each non-null entry is written as its own field 1. mergeFrom appends one decoded
 * Event per field 1, in stream order. No field is required, so an empty or null list encodes to an
 * empty message, which reads back with the list still null.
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

public final class Events
        implements Externalizable, Message<Events>
{

    public static Schema<Events> getSchema()
    {
        return SCHEMA;
    }

    public static Events getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    /**
     * Shared instance with a null list; setting its list affects every caller that uses it.
     */
    static final Events DEFAULT_INSTANCE = new Events();

    
    /**
     * Null until set or until the first field 1 is read; an empty list and a null list both encode
     * to nothing.
     */
    List<Event> values;

    public Events()
    {
        
    }

    // getters and setters

    // values

    public List<Event> getValuesList()
    {
        // Returns the live list, not a copy, so edits to it show up in the next write.
        return values;
    }

    
    public Events setValuesList(List<Event> values)
    {
        this.values = values;
        return this;
    }

    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Appends to any list already held, so reading into a reused instance accumulates events.
        GraphIOUtil.mergeDelimitedFrom(in, this, SCHEMA);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, SCHEMA);
    }

    // message method

    public Schema<Events> cachedSchema()
    {
        return SCHEMA;
    }

    // schema method
    
    static final Schema<Events> SCHEMA = new Schema<Events>()
    {
        // schema methods

        public Events newMessage()
        {
            return new Events();
        }

        public Class<Events> typeClass()
        {
            return Events.class;
        }

        public String messageName()
        {
            return Events.class.getSimpleName();
        }

        public String messageFullName()
        {
            return Events.class.getName();
        }

        public boolean isInitialized(Events message)
        {
            // Always true because the message has no required field, so writeTo never throws for
            // missing data.
            return true;
        }

        public void mergeFrom(Input input, Events message) throws IOException
        {
            // Field number 0 marks the end of the message and ends the loop through case 0.
            for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
            {
                switch(number)
                {
                    case 0:
                        return;
                    case 1:
                        if(message.values == null)
                            message.values = new ArrayList<Event>();
                        // Each occurrence creates a new Event instead of merging, so three field 1
                        // entries give three list elements.
                        message.values.add(input.mergeObject(null, Event.getSchema()));
                        break;

                    default:
                        // Unrecognised field numbers are skipped by the input instead of failing
                        // the read.
                        input.handleUnknownField(number, this);
                }   
            }
        }


        public void writeTo(Output output, Events message) throws IOException
        {
            if(message.values != null)
            {
                for(Event values : message.values)
                {
                    // Skipping nulls means a list [e1, null] reads back as [e1], one element
                    // shorter.
                    if(values != null)
                        output.writeObject(1, values, Event.getSchema(), true);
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
            // Unmapped names return 0, which is never a valid field number here.
            return number == null ? 0 : number.intValue();
        }

        final java.util.HashMap<String,Integer> fieldMap = new java.util.HashMap<String,Integer>();
        {
            fieldMap.put("values", 1);
        }
    };
}
