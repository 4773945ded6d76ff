/*
 * Holds one point reading and converts it to and from the protostuff format through one shared
 * schema object. SCHEMA gives each of the thirteen fields a tag from 1 to 13. writeTo emits fields
 * in tag order and skips any that are null or zero. mergeFrom reads tags until the input reports 0
 * and overwrites only the fields it meets. Java serialization goes through the same schema, so
 * readExternal and writeExternal use the same field layout as any other protostuff path, and
 * setters return the instance so calls can be chained.
 */
package cn.valvalio.eig.msg;

import io.protostuff.ByteString;
import io.protostuff.GraphIOUtil;
import io.protostuff.Input;
import io.protostuff.Message;
import io.protostuff.Output;
import io.protostuff.Schema;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public final class MeasureValue
  implements Externalizable, Message<MeasureValue>
{

  /**
   * Returns the same static object as cachedSchema, so code that needs a schema without an
   * instance can use it; MeasureValues does this to nest each element.
   */
  public static Schema<MeasureValue> getSchema()
  {
    return SCHEMA;
  }
  
  /**
   * These defaults must be declared above DEFAULT_INSTANCE, because static initializers run top to
   * bottom and that instance's field initializers read them. Moved below it, the default instance
   * would hold null for isStored, isTransformed, transExpression and isSoe.
   */
  static final Boolean DEFAULT_IS_STORED = new Boolean(false);
static final Boolean DEFAULT_IS_TRANSFORMED = new Boolean(false);
static final String DEFAULT_TRANS_EXPRESSION = ByteString.stringDefaultValue("");
static final int DEFAULT_FLAG = 0;
static final Boolean DEFAULT_IS_SOE = new Boolean(false);
  
  /**
   * Made with the plain constructor, so it carries the defaults above and zero or null everywhere
   * else. It is shared, so a setter called on it changes it for every caller of
   * getDefaultInstance.
   */
  static final MeasureValue DEFAULT_INSTANCE = new MeasureValue();
  
  public static MeasureValue getDefaultInstance()
  {
    return DEFAULT_INSTANCE;
  }
  
  
    /**
     * Tag 1; writeTo never writes 0, so a reader gets 0 both when it was set to 0 and when it was
     * never set.
     */
    long pointId;
    public long getPointId()
    {
        return pointId;
    }
    public MeasureValue setPointId(long pointId)
    {
        this.pointId = pointId;
        return this;
    }
            /**
             * Boxed so that null (absent) differs from false; tag 2 is written whenever this is
             * non-null, false included, and stays null on read if the tag is missing.
             */
            Boolean isDiscrete;
    public Boolean getIsDiscrete()
    {
        return isDiscrete;
    }
    public MeasureValue setIsDiscrete(Boolean isDiscrete)
    {
        this.isDiscrete = isDiscrete;
        return this;
    }
            /**
             * Tag 3 is skipped when the value compares equal to 0. That test also matches -0.0f,
             * so -0.0f reads back as 0.0f. NaN never equals 0, so it is written.
             */
            float analogValue;
    public float getAnalogValue()
    {
        return analogValue;
    }
    public MeasureValue setAnalogValue(float analogValue)
    {
        this.analogValue = analogValue;
        return this;
    }
            int discreteValue;
    public int getDiscreteValue()
    {
        return discreteValue;
    }
    public MeasureValue setDiscreteValue(int discreteValue)
    {
        this.discreteValue = discreteValue;
        return this;
    }
            long timestamp;
    public long getTimestamp()
    {
        return timestamp;
    }
    public MeasureValue setTimestamp(long timestamp)
    {
        this.timestamp = timestamp;
        return this;
    }
            /**
             * Starts at the shared default rather than null, so a new instance returns false here
             * instead of null.
             */
            Boolean isStored = DEFAULT_IS_STORED;
    public Boolean getIsStored()
    {
        return isStored;
    }
    public MeasureValue setIsStored(Boolean isStored)
    {
        this.isStored = isStored;
        return this;
    }
            Boolean isTransformed = DEFAULT_IS_TRANSFORMED;
    public Boolean getIsTransformed()
    {
        return isTransformed;
    }
    public MeasureValue setIsTransformed(Boolean isTransformed)
    {
        this.isTransformed = isTransformed;
        return this;
    }
            float transformedAnalog;
    public float getTransformedAnalog()
    {
        return transformedAnalog;
    }
    public MeasureValue setTransformedAnalog(float transformedAnalog)
    {
        this.transformedAnalog = transformedAnalog;
        return this;
    }
            int transformedDiscrete;
    public int getTransformedDiscrete()
    {
        return transformedDiscrete;
    }
    public MeasureValue setTransformedDiscrete(int transformedDiscrete)
    {
        this.transformedDiscrete = transformedDiscrete;
        return this;
    }
            /**
             * Starts at the shared default string rather than null.
             */
            String transExpression = DEFAULT_TRANS_EXPRESSION;
    public String getTransExpression()
    {
        return transExpression;
    }
    public MeasureValue setTransExpression(String transExpression)
    {
        this.transExpression = transExpression;
        return this;
    }
            /**
             * DEFAULT_FLAG is 0, so the check in writeTo against 0 is the same as a check against
             * the default.
             */
            int flag = DEFAULT_FLAG;
    public int getFlag()
    {
        return flag;
    }
    public MeasureValue setFlag(int flag)
    {
        this.flag = flag;
        return this;
    }
            Boolean isSoe = DEFAULT_IS_SOE;
    public Boolean getIsSoe()
    {
        return isSoe;
    }
    public MeasureValue setIsSoe(Boolean isSoe)
    {
        this.isSoe = isSoe;
        return this;
    }
            /**
             * Tag 13, with no default: null means absent and is not written, while any non-null
             * string, even an empty one, is written.
             */
            String pointName;
    public String getPointName()
    {
        return pointName;
    }
    public MeasureValue setPointName(String pointName)
    {
        this.pointName = pointName;
        return this;
    }
        
    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Merges a length-delimited protostuff graph from the stream into this instance. Fields
        // absent from the stream keep their current values rather than being reset.
        GraphIOUtil.mergeDelimitedFrom(in, this, SCHEMA);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        // Writes this message as one length-delimited protostuff graph, the form readExternal
        // expects.
        GraphIOUtil.writeDelimitedTo(out, this, SCHEMA);
    }
    
    // message method

    public Schema<MeasureValue> cachedSchema()
    {
        return SCHEMA;
    }
    
    /**
     * One schema instance serves every MeasureValue; its fieldMap is filled once, when this
     * anonymous object is built during class initialization.
     */
    static final Schema<MeasureValue> SCHEMA = new Schema<MeasureValue>()
    {
        // schema methods
        
        public MeasureValue newMessage()
        {
            return new MeasureValue();
        }
        
        public Class<MeasureValue> typeClass()
        {
            return MeasureValue.class;
        }

        public String messageName()
        {
            return MeasureValue.class.getSimpleName();
        }

        public String messageFullName()
        {
            return MeasureValue.class.getName();
        }
        
        // No field is required, so any instance, even a freshly built one, counts as complete.
        public boolean isInitialized(MeasureValue message)
        {
            return 
            true;
        }

        public void mergeFrom(Input input, MeasureValue message) throws IOException
        {
            // readFieldNumber returns the next tag, and 0 marks the end of this message, which
            // leaves the loop through case 0. A tag seen twice overwrites the earlier value, so
            // the last one wins.
            for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
            {
                switch(number)
                {
                    case 0:
                        return;
                        case 1:
                        message.pointId = input.readInt64();
                        break;
                case 2:
                        message.isDiscrete = input.readBool();
                        break;
                case 3:
                        message.analogValue = input.readFloat();
                        break;
                case 4:
                        message.discreteValue = input.readInt32();
                        break;
                case 5:
                        message.timestamp = input.readInt64();
                        break;
                case 6:
                        message.isStored = input.readBool();
                        break;
                case 7:
                        message.isTransformed = input.readBool();
                        break;
                case 8:
                        message.transformedAnalog = input.readFloat();
                        break;
                case 9:
                        message.transformedDiscrete = input.readInt32();
                        break;
                case 10:
                        message.transExpression = input.readString();
                        break;
                case 11:
                        message.flag = input.readInt32();
                        break;
                case 12:
                        message.isSoe = input.readBool();
                        break;
                case 13:
                        message.pointName = input.readString();
                        break;
                // Tags outside 1 to 13 are handed to the input to skip or reject; they are not
                // kept on the message.
                default:
                    input.handleUnknownField(number, this);
                }   
            }
        }


        public void writeTo(Output output, MeasureValue message) throws IOException
        {
            // Each field is written with the repeated flag false. A message with only pointId 42
            // and timestamp 1000 set writes just tags 1 and 5; every other field reads back as 0
            // or null, apart from the four with defaults.
            if(message.pointId != 0)
            output.writeInt64(1, message.pointId, false);
                    if(message.isDiscrete != null)
            output.writeBool(2, message.isDiscrete, false);
                    if(message.analogValue != 0)
            output.writeFloat(3, message.analogValue, false);
                    if(message.discreteValue != 0)
            output.writeInt32(4, message.discreteValue, false);
                    if(message.timestamp != 0)
            output.writeInt64(5, message.timestamp, false);
                    if(message.isStored != null && message.isStored != DEFAULT_IS_STORED)
            output.writeBool(6, message.isStored, false);
                    if(message.isTransformed != null && message.isTransformed != DEFAULT_IS_TRANSFORMED)
            output.writeBool(7, message.isTransformed, false);
                    if(message.transformedAnalog != 0)
            output.writeFloat(8, message.transformedAnalog, false);
                    if(message.transformedDiscrete != 0)
            output.writeInt32(9, message.transformedDiscrete, false);
                    if(message.transExpression != null && message.transExpression != DEFAULT_TRANS_EXPRESSION)
            output.writeString(10, message.transExpression, false);
                    if(message.flag != 0)
            output.writeInt32(11, message.flag, false);
                    if(message.isSoe != null && message.isSoe != DEFAULT_IS_SOE)
            output.writeBool(12, message.isSoe, false);
                    if(message.pointName != null)
            output.writeString(13, message.pointName, false);
                    }

                            // Reverse of fieldMap; any number outside 1 to 13 gives null.
                            public String getFieldName(int number)
        {
            switch(number)
            {
                                    case 1: return "pointId";case 2: return "isDiscrete";case 3: return "analogValue";case 4: return "discreteValue";case 5: return "timestamp";case 6: return "isStored";case 7: return "isTransformed";case 8: return "transformedAnalog";case 9: return "transformedDiscrete";case 10: return "transExpression";case 11: return "flag";case 12: return "isSoe";case 13: return "pointName";                default: return null;
            }
        }

        // Unknown names give 0, a value no field uses and the same value mergeFrom treats as end
        // of message.
        public int getFieldNumber(String name)
        {
            final Integer number = fieldMap.get(name);
            return number == null ? 0 : number.intValue();
        }
        
        // Filled once by the instance initializer below. Its name-to-tag pairs must stay in step
        // with getFieldName and with the cases in mergeFrom and writeTo.
        final java.util.HashMap<String,Integer> fieldMap = new java.util.HashMap<String,Integer>();
        {
                            fieldMap.put("pointId", 1);
                    fieldMap.put("isDiscrete", 2);
                    fieldMap.put("analogValue", 3);
                    fieldMap.put("discreteValue", 4);
                    fieldMap.put("timestamp", 5);
                    fieldMap.put("isStored", 6);
                    fieldMap.put("isTransformed", 7);
                    fieldMap.put("transformedAnalog", 8);
                    fieldMap.put("transformedDiscrete", 9);
                    fieldMap.put("transExpression", 10);
                    fieldMap.put("flag", 11);
                    fieldMap.put("isSoe", 12);
                    fieldMap.put("pointName", 13);
                    }
    };
    
}
