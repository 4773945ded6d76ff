/*
 * Describes one measurement point as a flat set of 25 fields and serializes it with protostuff.
 * Fields of reference type (Long, Boolean, String, enums) use null to mean absent, while int and
 * float fields use 0, so an explicit zero is never written. The static SCHEMA gives each field a
 * fixed wire number from 1 to 25. writeTo emits the present fields in number order and refuses to
 * finish when pointId, isDiscrete or pointName is null. mergeFrom overwrites whichever fields
 * appear in the input. Java serialization goes through the same schema via readExternal and
 * writeExternal.
 */
package cn.valvalio.eig.msg;

import io.protostuff.EnumLite;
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
import java.util.HashMap;

/**
  * 测点定义
  */

@SuppressWarnings("unchecked")
public final class MeasurePoint implements Externalizable, Message<MeasurePoint>
{

       /**
        * The numbers 1 and 2 are what writeTo puts on the wire for field 19, not the ordinals, so
        * changing a number changes how messages written earlier decode.
        */
       public static enum RelayType implements EnumLite<RelayType>
        {
            MODBUS_TCP(1),
            IEC_104(2);
            
            public final int number;
            
            RelayType (int number)
            {
                this.number = number;
            }
            
            public int getNumber()
            {
                return number;
            }
            
            /**
             * Maps a wire number back to a constant; any number other than 1 or 2 yields null,
             * which mergeFrom stores as relayProtocol and writeTo then omits.
             */
            public static RelayType valueOf(int number)
            {
                switch(number)
                {
                    case 1: return MODBUS_TCP;
                    case 2: return IEC_104;
                    default: return null;
                }
            }
        }

    public static Schema<MeasurePoint> getSchema()
    {
        return SCHEMA;
    }

    public static MeasurePoint getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    /**
     * Declared before DEFAULT_INSTANCE because static initializers run in text order and the
     * instance fields below copy these values; if the order were swapped, DEFAULT_INSTANCE would
     * start with null flags.
     */
    static final Boolean DEFAULT_IS_REALTIME = new Boolean(false);
    static final Boolean DEFAULT_IS_EVENT = new Boolean(false);
    static final Boolean DEFAULT_IS_SOE = new Boolean(false);

    /**
     * Shared instance returned by getDefaultInstance; setters mutate in place, so changing it
     * changes it for every holder.
     */
    static final MeasurePoint DEFAULT_INSTANCE = new MeasurePoint();

    
    /**
     * A null in a reference-typed field means absent: writeTo skips it, or throws
     * UninitializedMessageException if the field is pointId, isDiscrete or pointName.
     */
    Long pointId;
    Boolean hasLocalAddress;
    /**
     * 0 doubles as the unset marker: writeTo skips it, so setting 0 and never setting it give the
     * same bytes, and both read back as 0.
     */
    int localAddress;
    String devId;
    Boolean isDiscrete;
    String expression;
    String changeExpression;
    String transExpression;
    String zeroExpression;
    String invTransExpression;
    /**
     * writeTo compares the float fields with 0: -0.0f equals 0 and is dropped, reading back as
     * 0.0f, while NaN is not equal to 0 and is written.
     */
    float maxValue;
    String pointName;
    String dataUnit;
    float upperLimit;
    float lowerLimit;
    float maxGradient;
    float minGradient;
    /**
     * Starts as the shared default object; writeTo skips this field only while it still refers to
     * that exact object, because the check is by reference.
     */
    Boolean isRealtime = DEFAULT_IS_REALTIME;
    RelayType relayProtocol;
    String relayName;
    /**
     * REGISTER_TYPE and DATA_TYPE are decoded by their own valueOf(int) and encoded through their
     * public number field.
     */
    REGISTER_TYPE registerType;
    DATA_TYPE dataType;
    int slaveId;
    Boolean isEvent = DEFAULT_IS_EVENT;
    Boolean isSoe = DEFAULT_IS_SOE;

    public MeasurePoint()
    {
        
    }

    /**
     * Sets exactly the three fields that isInitialized requires, so an instance built here passes
     * writeTo's checks as long as no argument is null.
     */
    public MeasurePoint(
        Long pointId,
        Boolean isDiscrete,
        String pointName
    )
    {
        this.pointId = pointId;
        this.isDiscrete = isDiscrete;
        this.pointName = pointName;
    }

    // getters and setters

    // pointId

    public Long getPointId()
    {
        return pointId;
    }

    public MeasurePoint setPointId(Long pointId)
    {
        this.pointId = pointId;
        return this;
    }

    // hasLocalAddress

    public Boolean getHasLocalAddress()
    {
        return hasLocalAddress;
    }

    public MeasurePoint setHasLocalAddress(Boolean hasLocalAddress)
    {
        this.hasLocalAddress = hasLocalAddress;
        return this;
    }

    // localAddress

    public int getLocalAddress()
    {
        return localAddress;
    }

    public MeasurePoint setLocalAddress(int localAddress)
    {
        this.localAddress = localAddress;
        return this;
    }

    // devId

    public String getDevId()
    {
        return devId;
    }

    public MeasurePoint setDevId(String devId)
    {
        this.devId = devId;
        return this;
    }

    // isDiscrete

    public Boolean getIsDiscrete()
    {
        return isDiscrete;
    }

    public MeasurePoint setIsDiscrete(Boolean isDiscrete)
    {
        this.isDiscrete = isDiscrete;
        return this;
    }

    // expression

    public String getExpression()
    {
        return expression;
    }

    public MeasurePoint setExpression(String expression)
    {
        this.expression = expression;
        return this;
    }

    // changeExpression

    public String getChangeExpression()
    {
        return changeExpression;
    }

    public MeasurePoint setChangeExpression(String changeExpression)
    {
        this.changeExpression = changeExpression;
        return this;
    }

    // transExpression

    public String getTransExpression()
    {
        return transExpression;
    }

    public MeasurePoint setTransExpression(String transExpression)
    {
        this.transExpression = transExpression;
        return this;
    }

    // zeroExpression

    public String getZeroExpression()
    {
        return zeroExpression;
    }

    public MeasurePoint setZeroExpression(String zeroExpression)
    {
        this.zeroExpression = zeroExpression;
        return this;
    }

    // invTransExpression

    public String getInvTransExpression()
    {
        return invTransExpression;
    }

    public MeasurePoint setInvTransExpression(String invTransExpression)
    {
        this.invTransExpression = invTransExpression;
        return this;
    }

    // maxValue

    public float getMaxValue()
    {
        return maxValue;
    }

    public MeasurePoint setMaxValue(float maxValue)
    {
        this.maxValue = maxValue;
        return this;
    }

    // pointName

    public String getPointName()
    {
        return pointName;
    }

    public MeasurePoint setPointName(String pointName)
    {
        this.pointName = pointName;
        return this;
    }

    // dataUnit

    public String getDataUnit()
    {
        return dataUnit;
    }

    public MeasurePoint setDataUnit(String dataUnit)
    {
        this.dataUnit = dataUnit;
        return this;
    }

    // upperLimit

    public float getUpperLimit()
    {
        return upperLimit;
    }

    public MeasurePoint setUpperLimit(float upperLimit)
    {
        this.upperLimit = upperLimit;
        return this;
    }

    // lowerLimit

    public float getLowerLimit()
    {
        return lowerLimit;
    }

    public MeasurePoint setLowerLimit(float lowerLimit)
    {
        this.lowerLimit = lowerLimit;
        return this;
    }

    // maxGradient

    public float getMaxGradient()
    {
        return maxGradient;
    }

    public MeasurePoint setMaxGradient(float maxGradient)
    {
        this.maxGradient = maxGradient;
        return this;
    }

    // minGradient

    public float getMinGradient()
    {
        return minGradient;
    }

    public MeasurePoint setMinGradient(float minGradient)
    {
        this.minGradient = minGradient;
        return this;
    }

    // isRealtime

    public Boolean getIsRealtime()
    {
        return isRealtime;
    }

    /**
     * Any Boolean other than the default object, including Boolean.FALSE or a value autoboxed by
     * mergeFrom, makes writeTo emit field 18 even when it is false.
     */
    public MeasurePoint setIsRealtime(Boolean isRealtime)
    {
        this.isRealtime = isRealtime;
        return this;
    }

    // relayProtocol

    public RelayType getRelayProtocol()
    {
        return relayProtocol;
    }

    public MeasurePoint setRelayProtocol(RelayType relayProtocol)
    {
        this.relayProtocol = relayProtocol;
        return this;
    }

    // relayName

    public String getRelayName()
    {
        return relayName;
    }

    public MeasurePoint setRelayName(String relayName)
    {
        this.relayName = relayName;
        return this;
    }

    // registerType

    public REGISTER_TYPE getRegisterType()
    {
        return registerType;
    }

    public MeasurePoint setRegisterType(REGISTER_TYPE registerType)
    {
        this.registerType = registerType;
        return this;
    }

    // dataType

    public DATA_TYPE getDataType()
    {
        return dataType;
    }

    public MeasurePoint setDataType(DATA_TYPE dataType)
    {
        this.dataType = dataType;
        return this;
    }

    // slaveId

    public int getSlaveId()
    {
        return slaveId;
    }

    public MeasurePoint setSlaveId(int slaveId)
    {
        this.slaveId = slaveId;
        return this;
    }

    // isEvent

    public Boolean getIsEvent()
    {
        return isEvent;
    }

    public MeasurePoint setIsEvent(Boolean isEvent)
    {
        this.isEvent = isEvent;
        return this;
    }

    // isSoe

    public Boolean getIsSoe()
    {
        return isSoe;
    }

    public MeasurePoint setIsSoe(Boolean isSoe)
    {
        this.isSoe = isSoe;
        return this;
    }

    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Reads a length-prefixed message and merges it into this instance, so fields absent from
        // the stream keep their current values.
        GraphIOUtil.mergeDelimitedFrom(in, this, SCHEMA);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        // Goes through SCHEMA.writeTo, so it throws UninitializedMessageException when a required
        // field is null.
        GraphIOUtil.writeDelimitedTo(out, this, SCHEMA);
    }

    // message method

    public Schema<MeasurePoint> cachedSchema()
    {
        return SCHEMA;
    }

    static final Schema<MeasurePoint> SCHEMA = new Schema<MeasurePoint>()
    {
        // schema methods

        public MeasurePoint newMessage()
        {
            return new MeasurePoint();
        }

        public Class<MeasurePoint> typeClass()
        {
            return MeasurePoint.class;
        }

        public String messageName()
        {
            return MeasurePoint.class.getSimpleName();
        }

        public String messageFullName()
        {
            return MeasurePoint.class.getName();
        }

        // Only pointId, isDiscrete and pointName are required; every other field may be absent.
        public boolean isInitialized(MeasurePoint message)
        {
            return 
                message.pointId != null && 
                message.isDiscrete != null && 
                message.pointName != null;
        }

        public void mergeFrom(Input input, MeasurePoint message) throws IOException
        {
            // Reading stops when readFieldNumber returns 0 at the end of the message.
            for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
            {
                switch(number)
                {
                    case 0:
                        return;
                    case 1:
                        // Each case overwrites its field, so if a number appears twice the last
                        // value wins: pointId 5 and then 7 leaves 7.
                        message.pointId = input.readInt64();
                        break;
                    case 2:
                        message.hasLocalAddress = input.readBool();
                        break;
                    case 3:
                        message.localAddress = input.readInt32();
                        break;
                    case 4:
                        message.devId = input.readString();
                        break;
                    case 5:
                        message.isDiscrete = input.readBool();
                        break;
                    case 6:
                        message.expression = input.readString();
                        break;
                    case 7:
                        message.changeExpression = input.readString();
                        break;
                    case 8:
                        message.transExpression = input.readString();
                        break;
                    case 9:
                        message.zeroExpression = input.readString();
                        break;
                    case 10:
                        message.invTransExpression = input.readString();
                        break;
                    case 11:
                        message.maxValue = input.readFloat();
                        break;
                    case 12:
                        message.pointName = input.readString();
                        break;
                    case 13:
                        message.dataUnit = input.readString();
                        break;
                    case 14:
                        message.upperLimit = input.readFloat();
                        break;
                    case 15:
                        message.lowerLimit = input.readFloat();
                        break;
                    case 16:
                        message.maxGradient = input.readFloat();
                        break;
                    case 17:
                        message.minGradient = input.readFloat();
                        break;
                    case 18:
                        message.isRealtime = input.readBool();
                        break;
                    case 19:
                        // An enum number that RelayType does not know becomes null here instead of
                        // failing the read.
                        message.relayProtocol = RelayType.valueOf(input.readEnum());
                        break;
                    case 20:
                        message.relayName = input.readString();
                        break;
                    case 21:
                        message.registerType = REGISTER_TYPE.valueOf(input.readEnum());
                        break;
                    case 22:
                        message.dataType = DATA_TYPE.valueOf(input.readEnum());
                        break;
                    case 23:
                        message.slaveId = input.readInt32();
                        break;
                    case 24:
                        message.isEvent = input.readBool();
                        break;
                    case 25:
                        message.isSoe = input.readBool();
                        break;
                    default:
                        // Numbers outside 1 to 25 go to handleUnknownField and are not stored on
                        // the message.
                        input.handleUnknownField(number, this);
                }   
            }
        }


        public void writeTo(Output output, MeasurePoint message) throws IOException
        {
            // Required fields are checked in wire order while writing proceeds. If pointId is set
            // but isDiscrete is null, the write calls for fields 1 to 4 have already been made
            // before the exception.
            if(message.pointId == null)
                throw new UninitializedMessageException(message);
            output.writeInt64(1, message.pointId, false);

            // hasLocalAddress is written whenever it is non-null, including false, unlike the
            // flags with defaults further down.
            if(message.hasLocalAddress != null)
                output.writeBool(2, message.hasLocalAddress, false);

            // A zero localAddress is left out; a reader gets 0 from the field's initial value.
            if(message.localAddress != 0)
                output.writeInt32(3, message.localAddress, false);

            if(message.devId != null)
                output.writeString(4, message.devId, false);

            if(message.isDiscrete == null)
                throw new UninitializedMessageException(message);
            output.writeBool(5, message.isDiscrete, false);

            if(message.expression != null)
                output.writeString(6, message.expression, false);

            if(message.changeExpression != null)
                output.writeString(7, message.changeExpression, false);

            if(message.transExpression != null)
                output.writeString(8, message.transExpression, false);

            if(message.zeroExpression != null)
                output.writeString(9, message.zeroExpression, false);

            if(message.invTransExpression != null)
                output.writeString(10, message.invTransExpression, false);

            // Same zero test for every float field below: 0.0f and -0.0f are omitted, and any
            // other value, NaN included, is written.
            if(message.maxValue != 0)
                output.writeFloat(11, message.maxValue, false);

            if(message.pointName == null)
                throw new UninitializedMessageException(message);
            output.writeString(12, message.pointName, false);

            if(message.dataUnit != null)
                output.writeString(13, message.dataUnit, false);

            if(message.upperLimit != 0)
                output.writeFloat(14, message.upperLimit, false);

            if(message.lowerLimit != 0)
                output.writeFloat(15, message.lowerLimit, false);

            if(message.maxGradient != 0)
                output.writeFloat(16, message.maxGradient, false);

            if(message.minGradient != 0)
                output.writeFloat(17, message.minGradient, false);

            // The != compares references, so only the object assigned at construction is skipped;
            // a different Boolean holding false is still written.
            if(message.isRealtime != null && message.isRealtime != DEFAULT_IS_REALTIME)
                output.writeBool(18, message.isRealtime, false);

            // Enums go on the wire as their number field, so RelayType.IEC_104 is written as 2.
            if(message.relayProtocol != null)
                output.writeEnum(19, message.relayProtocol.number, false);

            if(message.relayName != null)
                output.writeString(20, message.relayName, false);

            if(message.registerType != null)
                output.writeEnum(21, message.registerType.number, false);

            if(message.dataType != null)
                output.writeEnum(22, message.dataType.number, false);

            // Same zero-as-unset rule as localAddress: a slaveId of 0 is never written.
            if(message.slaveId != 0)
                output.writeInt32(23, message.slaveId, false);

            if(message.isEvent != null && message.isEvent != DEFAULT_IS_EVENT)
                output.writeBool(24, message.isEvent, false);

            // Same reference test as isRealtime, against DEFAULT_IS_SOE.
            if(message.isSoe != null && message.isSoe != DEFAULT_IS_SOE)
                output.writeBool(25, message.isSoe, false);

        }

        // Returns null for any number outside 1 to 25.
        public String getFieldName(int number)
        {
            switch(number)
            {
                case 1: return "pointId";
                case 2: return "hasLocalAddress";
                case 3: return "localAddress";
                case 4: return "devId";
                case 5: return "isDiscrete";
                case 6: return "expression";
                case 7: return "changeExpression";
                case 8: return "transExpression";
                case 9: return "zeroExpression";
                case 10: return "invTransExpression";
                case 11: return "maxValue";
                case 12: return "pointName";
                case 13: return "dataUnit";
                case 14: return "upperLimit";
                case 15: return "lowerLimit";
                case 16: return "maxGradient";
                case 17: return "minGradient";
                case 18: return "isRealtime";
                case 19: return "relayProtocol";
                case 20: return "relayName";
                case 21: return "registerType";
                case 22: return "dataType";
                case 23: return "slaveId";
                case 24: return "isEvent";
                case 25: return "isSoe";
                default: return null;
            }
        }

        // Unknown names map to 0, the same value mergeFrom treats as end of message.
        public int getFieldNumber(String name)
        {
            final Integer number = fieldMap.get(name);
            return number == null ? 0 : number.intValue();
        }

        // Must stay the exact inverse of getFieldName; a name present in one and missing from the
        // other makes lookups by name and by number disagree for that field.
        final HashMap<String,Integer> fieldMap = new HashMap<String,Integer>();
        {
            fieldMap.put("pointId", 1);
            fieldMap.put("hasLocalAddress", 2);
            fieldMap.put("localAddress", 3);
            fieldMap.put("devId", 4);
            fieldMap.put("isDiscrete", 5);
            fieldMap.put("expression", 6);
            fieldMap.put("changeExpression", 7);
            fieldMap.put("transExpression", 8);
            fieldMap.put("zeroExpression", 9);
            fieldMap.put("invTransExpression", 10);
            fieldMap.put("maxValue", 11);
            fieldMap.put("pointName", 12);
            fieldMap.put("dataUnit", 13);
            fieldMap.put("upperLimit", 14);
            fieldMap.put("lowerLimit", 15);
            fieldMap.put("maxGradient", 16);
            fieldMap.put("minGradient", 17);
            fieldMap.put("isRealtime", 18);
            fieldMap.put("relayProtocol", 19);
            fieldMap.put("relayName", 20);
            fieldMap.put("registerType", 21);
            fieldMap.put("dataType", 22);
            fieldMap.put("slaveId", 23);
            fieldMap.put("isEvent", 24);
            fieldMap.put("isSoe", 25);
        }
    };
    
}
