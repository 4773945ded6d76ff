/*
 * Carries one register entry and converts it to and from the protostuff format through one shared
 * schema. The entry holds a register kind, a slave id, a from value, a unit id and optional
 * settings. Four fields, type, slaveId, from and commUnitId, are required: the four-argument
 * constructor sets exactly these, isInitialized checks them, and writeTo throws
 * UninitializedMessageException when one is null. The other fields are written only when non-null
 * or non-zero. Java serialization goes through the same schema.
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

public final class RegisterData
  implements Externalizable, Message<RegisterData>
{

  public static Schema<RegisterData> getSchema()
  {
    return SCHEMA;
  }
  
  /**
   * Built with the no-argument constructor, so all four required fields are null and writing it
   * through SCHEMA throws UninitializedMessageException.
   */
  static final RegisterData DEFAULT_INSTANCE = new RegisterData();
  
  public static RegisterData getDefaultInstance()
  {
    return DEFAULT_INSTANCE;
  }
  
  public RegisterData()
     {
       
     }
  
  /**
   * Sets only the four fields writeTo requires; the rest stay null or 0 until set.
   */
  public RegisterData(
     REGISTER_TYPE type,
  Integer slaveId,
  Integer from,
  String commUnitId
      )
  {
    this.type = type;
  this.slaveId = slaveId;
  this.from = from;
  this.commUnitId = commUnitId;
  }
  
    REGISTER_TYPE type;
    public REGISTER_TYPE getType()
    {
        return type;
    }
    public RegisterData setType(REGISTER_TYPE type)
    {
        this.type = type;
        return this;
    }
            Integer slaveId;
    public Integer getSlaveId()
    {
        return slaveId;
    }
    public RegisterData setSlaveId(Integer slaveId)
    {
        this.slaveId = slaveId;
        return this;
    }
            Integer from;
    public Integer getFrom()
    {
        return from;
    }
    public RegisterData setFrom(Integer from)
    {
        this.from = from;
        return this;
    }
            /**
             * Tag 4, optional. writeTo writes its number field when it is non-null, and mergeFrom
             * turns the wire number back into a value through DATA_TYPE.valueOf.
             */
            DATA_TYPE dataType;
    public DATA_TYPE getDataType()
    {
        return dataType;
    }
    public RegisterData setDataType(DATA_TYPE dataType)
    {
        this.dataType = dataType;
        return this;
    }
            /**
             * Tag 5; 0 is not written and reads back as 0.
             */
            long pointId;
    public long getPointId()
    {
        return pointId;
    }
    public RegisterData setPointId(long pointId)
    {
        this.pointId = pointId;
        return this;
    }
            String commUnitId;
    public String getCommUnitId()
    {
        return commUnitId;
    }
    public RegisterData setCommUnitId(String commUnitId)
    {
        this.commUnitId = commUnitId;
        return this;
    }
            /**
             * Boxed so that null means unset; tags 7 and 8 are written whenever non-null, false
             * included.
             */
            Boolean isAddrInverse;
    public Boolean getIsAddrInverse()
    {
        return isAddrInverse;
    }
    public RegisterData setIsAddrInverse(Boolean isAddrInverse)
    {
        this.isAddrInverse = isAddrInverse;
        return this;
    }
            Boolean shouldNewRequest;
    public Boolean getShouldNewRequest()
    {
        return shouldNewRequest;
    }
    public RegisterData setShouldNewRequest(Boolean shouldNewRequest)
    {
        this.shouldNewRequest = shouldNewRequest;
        return this;
    }
            /**
             * Tag 9; 0 is not written and reads back as 0.
             */
            long pollingPeriod;
    public long getPollingPeriod()
    {
        return pollingPeriod;
    }
    public RegisterData setPollingPeriod(long pollingPeriod)
    {
        this.pollingPeriod = pollingPeriod;
        return this;
    }
        
    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        GraphIOUtil.mergeDelimitedFrom(in, this, SCHEMA);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, SCHEMA);
    }
    
    // message method

    public Schema<RegisterData> cachedSchema()
    {
        return SCHEMA;
    }
    
    /**
     * One schema instance serves every RegisterData; its fieldMap is filled once, when this
     * anonymous object is built.
     */
    static final Schema<RegisterData> SCHEMA = new Schema<RegisterData>()
    {
        // schema methods
        
        public RegisterData newMessage()
        {
            return new RegisterData();
        }
        
        public Class<RegisterData> typeClass()
        {
            return RegisterData.class;
        }

        public String messageName()
        {
            return RegisterData.class.getSimpleName();
        }

        public String messageFullName()
        {
            return RegisterData.class.getName();
        }
        
        // Uses the same four null checks as writeTo, so a message that passes here can be written
        // without that exception.
        public boolean isInitialized(RegisterData message)
        {
            return 
              message.type != null 
    && message.slaveId != null 
    && message.from != null 
    && message.commUnitId != null;
        }

        public void mergeFrom(Input input, RegisterData message) throws IOException
        {
            // Reads tags until readFieldNumber returns 0, the end of this message; a repeated tag
            // overwrites the earlier value.
            for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
            {
                switch(number)
                {
                    case 0:
                        return;
                        case 1:
                        // A number outside 1 to 4, for example 7, makes valueOf return null. type
                        // then ends up null and isInitialized reports false.
                        message.type = REGISTER_TYPE.valueOf(input.readEnum());
                        break;
                case 2:
                        // readInt32 returns an int, which is boxed into the Integer field.
                        message.slaveId = input.readInt32();
                        break;
                case 3:
                        message.from = input.readInt32();
                        break;
                case 4:
                        message.dataType = DATA_TYPE.valueOf(input.readEnum());
                        break;
                case 5:
                        message.pointId = input.readInt64();
                        break;
                case 6:
                        message.commUnitId = input.readString();
                        break;
                case 7:
                        message.isAddrInverse = input.readBool();
                        break;
                case 8:
                        message.shouldNewRequest = input.readBool();
                        break;
                case 9:
                        message.pollingPeriod = input.readInt64();
                        break;
                default:
                    // Unknown tags go to the input to skip or reject.
                    input.handleUnknownField(number, this);
                }   
            }
        }


        public void writeTo(Output output, RegisterData message) throws IOException
        {
                            // Checks and writes run field by field in tag order. When a required
                            // field is null, the fields before it have already gone to output
                            // before the exception; a null from, for example, throws after tags 1
                            // and 2 are written.
                            if(message.type == null)
                throw new UninitializedMessageException(message);
            // Writes the constant's own number, 1 to 4, not its ordinal.
            output.writeEnum(1, message.type.number, false);
                    
                        if(message.slaveId == null)
                throw new UninitializedMessageException(message);
            // slaveId is unboxed here, only after the null check above.
            output.writeInt32(2, message.slaveId, false);
                    
                        if(message.from == null)
                throw new UninitializedMessageException(message);
            output.writeInt32(3, message.from, false);
                    if(message.dataType != null)
            output.writeEnum(4, message.dataType.number, false);
                    if(message.pointId != 0)
            output.writeInt64(5, message.pointId, false);
                                if(message.commUnitId == null)
                throw new UninitializedMessageException(message);
            output.writeString(6, message.commUnitId, false);
                    if(message.isAddrInverse != null)
            output.writeBool(7, message.isAddrInverse, false);
                    if(message.shouldNewRequest != null)
            output.writeBool(8, message.shouldNewRequest, false);
                    if(message.pollingPeriod != 0)
            output.writeInt64(9, message.pollingPeriod, false);
                    }

                            // Reverse of fieldMap; numbers outside 1 to 9 give null.
                            public String getFieldName(int number)
        {
            switch(number)
            {
                                    case 1: return "type";case 2: return "slaveId";case 3: return "from";case 4: return "dataType";case 5: return "pointId";case 6: return "commUnitId";case 7: return "isAddrInverse";case 8: return "shouldNewRequest";case 9: return "pollingPeriod";                default: return null;
            }
        }

        // Unknown names give 0, which no field uses.
        public int getFieldNumber(String name)
        {
            final Integer number = fieldMap.get(name);
            return number == null ? 0 : number.intValue();
        }
        
        // Filled once by the instance initializer; it must hold the same name-to-tag pairs as
        // getFieldName.
        final java.util.HashMap<String,Integer> fieldMap = new java.util.HashMap<String,Integer>();
        {
                            fieldMap.put("type", 1);
                    fieldMap.put("slaveId", 2);
                    fieldMap.put("from", 3);
                    fieldMap.put("dataType", 4);
                    fieldMap.put("pointId", 5);
                    fieldMap.put("commUnitId", 6);
                    fieldMap.put("isAddrInverse", 7);
                    fieldMap.put("shouldNewRequest", 8);
                    fieldMap.put("pollingPeriod", 9);
                    }
    };
    
}
