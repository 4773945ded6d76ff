/*
 * Wraps a list of SoeRecord entries as one protostuff message whose single repeated field 1
 * carries each record as a nested message. SCHEMA writes each non-null entry through SoeRecord's
 * schema. When reading, it appends each entry to the list and creates the list on first use. Java
 * serialization goes through the same schema with length-delimited framing. Nothing here is
 * required, so an empty or null list is a valid message.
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

public final class SoeRecords implements java.io.Externalizable, Message<SoeRecords>
{

    public static Schema<SoeRecords> getSchema()
    {
        return SCHEMA;
    }

    public static SoeRecords getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    static final SoeRecords DEFAULT_INSTANCE = new SoeRecords();

    /**
     * Stays null until it is set or the first entry is read. The getter and setter hand over this
     * very reference, so changes the caller makes show up here.
     */
    List<SoeRecord> values;

    public SoeRecords()
    {
        
    }

    // getters and setters

    // values

    public List<SoeRecord> getValuesList()
    {
        return values;
    }

    public SoeRecords setValuesList(List<SoeRecord> values)
    {
        this.values = values;
        return this;
    }

    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Merges into this instance: entries from the stream are appended to any list already
        // present rather than replacing it.
        GraphIOUtil.mergeDelimitedFrom(in, this, SCHEMA);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, SCHEMA);
    }

    // message method

    public Schema<SoeRecords> cachedSchema()
    {
        return SCHEMA;
    }

    static final Schema<SoeRecords> SCHEMA = new Schema<SoeRecords>()
    {
        // schema methods

        public SoeRecords newMessage()
        {
            return new SoeRecords();
        }

        public Class<SoeRecords> typeClass()
        {
            return SoeRecords.class;
        }

        public String messageName()
        {
            return SoeRecords.class.getSimpleName();
        }

        public String messageFullName()
        {
            return SoeRecords.class.getName();
        }

        public boolean isInitialized(SoeRecords message)
        {
            return true;
        }

        public void mergeFrom(Input input, SoeRecords message) throws IOException
        {
            for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
            {
                switch(number)
                {
                    case 0:
                        return;
                    case 1:
                        // The list is created lazily, so a stream with no field 1 leaves values
                        // null rather than empty.
                        if(message.values == null)
                            message.values = new ArrayList<SoeRecord>();
                        // Passing null makes the input build a fresh SoeRecord through its schema
                        // for each entry.
                        message.values.add(input.mergeObject(null, SoeRecord.getSchema()));
                        break;

                    default:
                        input.handleUnknownField(number, this);
                }   
            }
        }


        public void writeTo(Output output, SoeRecords message) throws IOException
        {
            if(message.values != null)
            {
                for(SoeRecord values : message.values)
                {
                    // Null entries are skipped, so a list of [a, null, b] is written as two
                    // entries and reads back with size 2. Each entry still needs all four
                    // SoeRecord fields, or writing throws.
                    if(values != null)
                        output.writeObject(1, values, SoeRecord.getSchema(), true);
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
            return number == null ? 0 : number.intValue();
        }

        final java.util.HashMap<String,Integer> fieldMap = new java.util.HashMap<String,Integer>();
        {
            fieldMap.put("values", 1);
        }
    };

}
