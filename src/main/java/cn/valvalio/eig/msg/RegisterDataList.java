/*
 * Wraps a repeated list of RegisterData entries as field tag 1 and nests each one through
 * RegisterData's own schema. Reading creates the list on the first entry and appends every decoded
 * entry. Writing emits one nested message per non-null entry. Because RegisterData has required
 * fields, writing a list that holds an entry with a null type, slaveId, from or commUnitId throws
 * UninitializedMessageException from that entry's schema.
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

public final class RegisterDataList
  implements Externalizable, Message<RegisterDataList>
{

  public static Schema<RegisterDataList> getSchema()
  {
    return SCHEMA;
  }
  
  /**
   * Shared by every caller; a list set on it through setDataList is seen by every user of the
   * default instance.
   */
  static final RegisterDataList DEFAULT_INSTANCE = new RegisterDataList();
  
  public static RegisterDataList getDefaultInstance()
  {
    return DEFAULT_INSTANCE;
  }
  
  
    /**
     * Null until set or until the first entry is read; an empty list and a null list both write
     * nothing, and either reads back as null.
     */
    List<RegisterData> data;
    /**
     * Returns the stored list itself, so changes made through it alter this message.
     */
    public List<RegisterData> getDataList()
    {
        return data;
    }
    public RegisterDataList setDataList(List<RegisterData> data)
    {
        this.data = data;
        return this;
    }
        
    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Merges into this instance, so entries in the stream are appended to any list already
        // present.
        GraphIOUtil.mergeDelimitedFrom(in, this, SCHEMA);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, SCHEMA);
    }
    
    // message method

    public Schema<RegisterDataList> cachedSchema()
    {
        return SCHEMA;
    }
    
    static final Schema<RegisterDataList> SCHEMA = new Schema<RegisterDataList>()
    {
        // schema methods
        
        public RegisterDataList newMessage()
        {
            return new RegisterDataList();
        }
        
        public Class<RegisterDataList> typeClass()
        {
            return RegisterDataList.class;
        }

        public String messageName()
        {
            return RegisterDataList.class.getSimpleName();
        }

        public String messageFullName()
        {
            return RegisterDataList.class.getName();
        }
        
        // Returns true without looking at the entries; their required fields are checked by
        // RegisterData's writeTo as each entry is written.
        public boolean isInitialized(RegisterDataList message)
        {
            return 
            true;
        }

        public void mergeFrom(Input input, RegisterDataList message) throws IOException
        {
            for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
            {
                switch(number)
                {
                    case 0:
                        return;
                    case 1:                            if(message.data == null)
                                message.data = new ArrayList<RegisterData>();{
                            // The list is created only on the first tag 1. Each entry is decoded
                            // into a new RegisterData because the existing value passed is null.
                            // For example, two tag-1 entries give a two-element list, in stream
                            // order.
                            RegisterData data = input.mergeObject(null, RegisterData.getSchema());
                            message.data.add(data);
                            }                        break;
                    default:
                    // Any other tag goes to the input to skip or reject; only tag 1 carries data.
                    input.handleUnknownField(number, this);
                }   
            }
        }


        public void writeTo(Output output, RegisterDataList message) throws IOException
        {
                            if(message.data != null)
                 for(RegisterData data : message.data)
                 {
                     // Null entries are skipped, so a list of [a, null, b] reads back as [a, b].
                     // The true argument marks field 1 as repeated.
                     if(data != null)
                        output.writeObject(1, data, RegisterData.getSchema(), true);
                 }
                                }

                            public String getFieldName(int number)
        {
            switch(number)
            {
                                    case 1: return "data";                default: return null;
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
                            fieldMap.put("data", 1);
                    }
    };
    
}
