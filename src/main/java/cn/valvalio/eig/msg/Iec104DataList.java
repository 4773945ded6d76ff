/*
 * Wraps a list of Iec104Data records as one protostuff message whose only field, tag 1, repeats
 * once per element. mergeFrom appends each nested record as it arrives and writeTo emits one
 * nested message per non-null element, both through Iec104Data's schema. The list itself has no
 * required fields, but each element must have its own required fields set to be written.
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

public final class Iec104DataList implements Externalizable, Message<Iec104DataList>
{

    public static Schema<Iec104DataList> getSchema()
    {
        return SCHEMA;
    }

    public static Iec104DataList getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    static final Iec104DataList DEFAULT_INSTANCE = new Iec104DataList();

    
    /**
     * Null until set or until the first tag 1 is read; setDataList stores the given list itself,
     * and later merges add to that same list.
     */
    List<Iec104Data> data;

    public Iec104DataList()
    {
        
    }

    // getters & setters

    // data

    
    public List<Iec104Data> getDataList()
    {
        return data;
    }

    
    public Iec104DataList setDataList(List<Iec104Data> data)
    {
        this.data = data;
        return this;
    }

    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Merging into an object that already holds elements appends the stream's elements after
        // them.
        GraphIOUtil.mergeDelimitedFrom(in, this, SCHEMA);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, SCHEMA);
    }

    // message method

    public Schema<Iec104DataList> cachedSchema()
    {
        return SCHEMA;
    }

    /**
     * Shared schema with no per-message state besides fieldMap.
     */
    static final Schema<Iec104DataList> SCHEMA = new Schema<Iec104DataList>()
    {
        // schema methods

        public Iec104DataList newMessage()
        {
            return new Iec104DataList();
        }

        public Class<Iec104DataList> typeClass()
        {
            return Iec104DataList.class;
        }

        public String messageName() 
        {
            return Iec104DataList.class.getSimpleName();
        }

        public String messageFullName() 
        {
            return Iec104DataList.class.getName();
        }

        public boolean isInitialized(Iec104DataList message)
        {
            // Nothing is required at this level and elements are not checked here.
            return true;
        }

        public void mergeFrom(Input input, Iec104DataList message) throws IOException
        {
            for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
            {
                switch(number)
                {
                    case 0:
                        return;
                    case 1:
                        // The list is created on the first element only, so a message with no tag
                        // 1 leaves data null rather than empty.
                        if(message.data == null)
                            message.data = new ArrayList<Iec104Data>();
                        // Passing null as the target makes the input create a new element through
                        // the given schema, which is then read with Iec104Data's mergeFrom.
                        message.data.add(input.mergeObject(null, Iec104Data.getSchema()));
                        break;
                    default:
                        input.handleUnknownField(number, this);
                }   
            }
        }


        public void writeTo(Output output, Iec104DataList message) throws IOException
        {
            if(message.data != null)
            {
                for(Iec104Data data : message.data)
                {
                    // Null elements are skipped, e.g. [a, null, b] writes two entries and reads
                    // back as [a, b].
                    if(data != null)
                        output.writeObject(1, data, Iec104Data.getSchema(), true);
                }
            }
        }

        public String getFieldName(int number)
        {
            switch(number)
            {
                case 1: return "data";
                default: return null;
            }
        }

        public int getFieldNumber(String name)
        {
            final Integer number = fieldMap.get(name);
            // Returns 0 for any name but data, the same number mergeFrom treats as the end of the
            // message.
            return number == null ? 0 : number.intValue();
        }

        final java.util.HashMap<String,Integer> fieldMap = new java.util.HashMap<String,Integer>();
        {
            fieldMap.put("data", 1);
        }
    };
    
}
