/*
 * Bundles UserDefineGdzsData entries into one protostuff message whose only field, 1, repeats once
 * per entry. SCHEMA's writeTo sends each non-null entry as a nested message through
 * UserDefineGdzsData's schema. mergeFrom appends each nested message it reads to data and makes
 * the list on first use. Java serialization through readExternal and writeExternal wraps the same
 * schema in length-delimited framing. The list itself has no required fields, but each entry's own
 * required fields are still checked when it is written.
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

public final class UserDefineGdzsDataList implements java.io.Externalizable, Message<UserDefineGdzsDataList>
{

    public static Schema<UserDefineGdzsDataList> getSchema()
    {
        return SCHEMA;
    }

    public static UserDefineGdzsDataList getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    static final UserDefineGdzsDataList DEFAULT_INSTANCE = new UserDefineGdzsDataList();

    /**
     * Stays null until it is set or a field 1 is read. getDataList and setDataList share this
     * reference with the caller instead of copying it.
     */
    List<UserDefineGdzsData> data;

    public UserDefineGdzsDataList()
    {
        
    }

    // getters and setters

    // data

    public List<UserDefineGdzsData> getDataList()
    {
        return data;
    }

    public UserDefineGdzsDataList setDataList(List<UserDefineGdzsData> data)
    {
        this.data = data;
        return this;
    }

    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Existing entries are kept and the ones read are appended, so call this on a fresh
        // instance to get only the stream's contents.
        GraphIOUtil.mergeDelimitedFrom(in, this, SCHEMA);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, SCHEMA);
    }

    // message method

    public Schema<UserDefineGdzsDataList> cachedSchema()
    {
        return SCHEMA;
    }

    static final Schema<UserDefineGdzsDataList> SCHEMA = new Schema<UserDefineGdzsDataList>()
    {
        // schema methods

        public UserDefineGdzsDataList newMessage()
        {
            return new UserDefineGdzsDataList();
        }

        public Class<UserDefineGdzsDataList> typeClass()
        {
            return UserDefineGdzsDataList.class;
        }

        public String messageName()
        {
            return UserDefineGdzsDataList.class.getSimpleName();
        }

        public String messageFullName()
        {
            return UserDefineGdzsDataList.class.getName();
        }

        public boolean isInitialized(UserDefineGdzsDataList message)
        {
            return true;
        }

        public void mergeFrom(Input input, UserDefineGdzsDataList message) throws IOException
        {
            for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
            {
                switch(number)
                {
                    case 0:
                        return;
                    case 1:
                        // A stream with no field 1 leaves data null, not empty, so callers of
                        // getDataList must allow for null.
                        if(message.data == null)
                            message.data = new ArrayList<UserDefineGdzsData>();
                        // mergeObject with null builds a new UserDefineGdzsData for each
                        // occurrence. A pointType number outside 1 to 3 is stored as null in that
                        // entry.
                        message.data.add(input.mergeObject(null, UserDefineGdzsData.getSchema()));
                        break;

                    default:
                        input.handleUnknownField(number, this);
                }   
            }
        }


        public void writeTo(Output output, UserDefineGdzsDataList message) throws IOException
        {
            if(message.data != null)
            {
                for(UserDefineGdzsData data : message.data)
                {
                    // Null entries are skipped, so [a, null, b] goes out as two entries. An entry
                    // missing serialNumber, pointType or commUnitId makes writeObject throw
                    // UninitializedMessageException partway through the list.
                    if(data != null)
                        output.writeObject(1, data, UserDefineGdzsData.getSchema(), true);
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
            return number == null ? 0 : number.intValue();
        }

        final java.util.HashMap<String,Integer> fieldMap = new java.util.HashMap<String,Integer>();
        {
            fieldMap.put("data", 1);
        }
    };

}
