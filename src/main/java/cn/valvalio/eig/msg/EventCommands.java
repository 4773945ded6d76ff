/*
 * Holds one required Event and an optional list of ControlBackInfo entries, and converts them to
 * and from the protostuff wire form. All encoding and decoding go through the single static
 * SCHEMA. writeTo emits the event as field 1 and each list entry as field 2. mergeFrom reads those
 * field numbers back into a message's fields. readExternal and writeExternal route Java
 * serialization through the same schema, so both paths share one delimited encoding.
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
import java.util.ArrayList;
import java.util.List;

public final class EventCommands
        implements Externalizable, Message<EventCommands>
{

    public static Schema<EventCommands> getSchema()
    {
        return SCHEMA;
    }

    public static EventCommands getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    /**
     * One shared instance built by the no-arg constructor, so its event and list start as null;
     * setters called on it change it for every caller.
     */
    static final EventCommands DEFAULT_INSTANCE = new EventCommands();

    
    /**
     * Required on write: isInitialized reports false and writeTo throws
     * UninitializedMessageException while this is null.
     */
    Event event;
    
    /**
     * Stays null until a value is set or a field 2 is read; mergeFrom creates the ArrayList on
     * first use.
     */
    List<ControlBackInfo> values;

    /**
     * Externalizable needs this public no-arg constructor to rebuild the object before
     * readExternal fills it.
     */
    public EventCommands()
    {
        
    }

    public EventCommands(
        Event event
    )
    {
        this.event = event;
    }

    // getters and setters

    // event

    public Event getEvent()
    {
        return event;
    }

    
    public EventCommands setEvent(Event event)
    {
        this.event = event;
        return this;
    }

    // values

    public List<ControlBackInfo> getValuesList()
    {
        // Returns the stored list itself, so adding to or removing from it changes what writeTo
        // later sends.
        return values;
    }

    
    public EventCommands setValuesList(List<ControlBackInfo> values)
    {
        this.values = values;
        return this;
    }

    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Merges into this instance instead of resetting it, so entries already in the list stay
        // and decoded ones are appended after them.
        GraphIOUtil.mergeDelimitedFrom(in, this, SCHEMA);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, SCHEMA);
    }

    // message method

    public Schema<EventCommands> cachedSchema()
    {
        return SCHEMA;
    }

    // schema method
    
    static final Schema<EventCommands> SCHEMA = new Schema<EventCommands>()
    {
        // schema methods

        public EventCommands newMessage()
        {
            return new EventCommands();
        }

        public Class<EventCommands> typeClass()
        {
            return EventCommands.class;
        }

        public String messageName()
        {
            return EventCommands.class.getSimpleName();
        }

        public String messageFullName()
        {
            return EventCommands.class.getName();
        }

        public boolean isInitialized(EventCommands message)
        {
            return message.event != null;
        }

        public void mergeFrom(Input input, EventCommands message) throws IOException
        {
            // readFieldNumber yields 0 once the message is exhausted, and case 0 is the only exit
            // from this loop.
            for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
            {
                switch(number)
                {
                    case 0:
                        return;
                    case 1:
                        // Passing the current event lets a repeated field 1 merge into the
                        // existing object instead of replacing it.
                        message.event = input.mergeObject(message.event, Event.getSchema());
                        break;

                    case 2:
                        if(message.values == null)
                            message.values = new ArrayList<ControlBackInfo>();
                        // Each field 2 occurrence decodes into a fresh object that is appended, so
                        // list order follows stream order.
                        message.values.add(input.mergeObject(null, ControlBackInfo.getSchema()));
                        break;

                    default:
                        // Numbers other than 1 and 2 are handed to the input to skip, so newer
                        // senders with extra fields can still be read.
                        input.handleUnknownField(number, this);
                }   
            }
        }


        public void writeTo(Output output, EventCommands message) throws IOException
        {
            // Throwing before any output is written keeps a message without its event from being
            // partly encoded.
            if(message.event == null)
                throw new UninitializedMessageException(message);
            output.writeObject(1, message.event, Event.getSchema(), false);

            if(message.values != null)
            {
                for(ControlBackInfo values : message.values)
                {
                    // Null entries are dropped, so a list [a, null, b] is read back as [a, b].
                    if(values != null)
                        output.writeObject(2, values, ControlBackInfo.getSchema(), true);
                }
            }
        }

        public String getFieldName(int number)
        {
            switch(number)
            {
                case 1: return "event";
                case 2: return "values";
                default: return null;
            }
        }

        public int getFieldNumber(String name)
        {
            final Integer number = fieldMap.get(name);
            // Unknown names map to 0, the same number mergeFrom treats as the end of the message.
            return number == null ? 0 : number.intValue();
        }

        // Filled by the instance initializer below when SCHEMA is built; its keys and numbers must
        // agree with getFieldName and the mergeFrom cases.
        final java.util.HashMap<String,Integer> fieldMap = new java.util.HashMap<String,Integer>();
        {
            fieldMap.put("event", 1);
            fieldMap.put("values", 2);
        }
    };
}
