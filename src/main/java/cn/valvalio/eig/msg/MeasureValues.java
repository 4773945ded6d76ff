/*
 * Wraps a repeated list of MeasureValue readings as field tag 1 and nests each element through
 * MeasureValue's own schema. Reading appends each decoded element and creates the list on the
 * first one. Writing emits one nested message per non-null element. An empty or null list writes
 * nothing, and reading such a message leaves the list null, not empty.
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

public final class MeasureValues
  implements Externalizable, Message<MeasureValues>
{

  public static Schema<MeasureValues> getSchema()
  {
    return SCHEMA;
  }
  
  /**
   * Shared by every caller; its list starts null, and a list set on it through setValuesList is
   * seen by every user of the default instance.
   */
  static final MeasureValues DEFAULT_INSTANCE = new MeasureValues();
  
  public static MeasureValues getDefaultInstance()
  {
    return DEFAULT_INSTANCE;
  }
  
  
    List<MeasureValue> values;
    /**
     * Returns the stored list itself, or null when nothing was set or read, so changes made
     * through it alter this message.
     */
    public List<MeasureValue> getValuesList()
    {
        return values;
    }
    public MeasureValues setValuesList(List<MeasureValue> values)
    {
        this.values = values;
        return this;
    }
        
    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Merges rather than replaces, so elements in the stream are appended after any already in
        // the list.
        GraphIOUtil.mergeDelimitedFrom(in, this, SCHEMA);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, SCHEMA);
    }
    
    // message method

    public Schema<MeasureValues> cachedSchema()
    {
        return SCHEMA;
    }
    
    static final Schema<MeasureValues> SCHEMA = new Schema<MeasureValues>()
    {
        // schema methods
        
        public MeasureValues newMessage()
        {
            return new MeasureValues();
        }
        
        public Class<MeasureValues> typeClass()
        {
            return MeasureValues.class;
        }

        public String messageName()
        {
            return MeasureValues.class.getSimpleName();
        }

        public String messageFullName()
        {
            return MeasureValues.class.getName();
        }
        
        public boolean isInitialized(MeasureValues message)
        {
            return 
            true;
        }

        public void mergeFrom(Input input, MeasureValues message) throws IOException
        {
            for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
            {
                switch(number)
                {
                    case 0:
                        return;
                    // The list is created only on the first tag 1. Each element is decoded into a
                    // new MeasureValue because mergeObject is given null as the existing value.
                    // For example, three tag-1 entries give a list of three, in stream order.
                    case 1:                            if(message.values == null)
                                message.values = new ArrayList<MeasureValue>();{
                            MeasureValue values = input.mergeObject(null, MeasureValue.getSchema());
                            message.values.add(values);
                            }                        break;
                    default:
                    // Any other tag goes to the input to skip or reject; only tag 1 carries data.
                    input.handleUnknownField(number, this);
                }   
            }
        }


        public void writeTo(Output output, MeasureValues message) throws IOException
        {
                            // Null elements are dropped, so a list of [a, null, b] reads back as
                            // [a, b]. The true argument marks field 1 as repeated.
                            if(message.values != null)
                 for(MeasureValue values : message.values)
                 {
                     if(values != null)
                        output.writeObject(1, values, MeasureValue.getSchema(), true);
                 }
                                }

                            public String getFieldName(int number)
        {
            switch(number)
            {
                                    case 1: return "values";                default: return null;
            }
        }

        // Unknown names give 0, which no field uses.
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
