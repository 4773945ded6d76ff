/*
 * Holds one control command as a protostuff message and converts it to and from the wire format
 * through the hand-written SCHEMA, which numbers its fields 2 to 10. writeTo emits only fields
 * that differ from their zero, null or default value. mergeFrom reads tagged fields back until it
 * meets tag 0. Fields missing from the stream keep whatever the target object already holds, so a
 * fresh Command decodes missing numbers as 0, missing references as null and a missing
 * needControlBack as true. The setters return this so calls can be chained.
 */
package cn.valvalio.eig.msg;

import io.protostuff.EnumLite;
import io.protostuff.GraphIOUtil;
import io.protostuff.Input;
import io.protostuff.Message;
import io.protostuff.Output;
import io.protostuff.Schema;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

@SuppressWarnings("all")
public final class Command implements Externalizable, Message<Command>{

    /**
     * Returns the single static SCHEMA instance, which ControlBackInfo also passes when it nests a
     * Command as its field 1.
     */
    public static Schema<Command> getSchema() {
        return SCHEMA;
    }

    public static Command getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Default for needControlBack, built with new Boolean so it is a distinct object from
     * Boolean.TRUE; writeTo compares against this exact reference when deciding whether to write
     * field 10.
     */
    static final Boolean DEFAULT_NEED_CONTROL_BACK =  new Boolean(true);
    /**
     * Static fields initialize in textual order, so this object is built after
     * DEFAULT_NEED_CONTROL_BACK above, and its needControlBack is true. It is one shared mutable
     * object, so its setters change it for every caller.
     */
    static final Command DEFAULT_INSTANCE = new Command();


    /**
     * Wire values for field 5: each constant carries the number that writeTo sends and that
     * valueOf maps back.
     */
    public enum ControlType implements EnumLite<ControlType>{
        YT(1),
        YK(2),
        YM(3),
        CALL_ALL(4)
        ;

        public final int number;

        ControlType (int number) {
            this.number = number;
        }

        public int getNumber() {
            return number;
        }

        /**
         * Maps a wire number to its constant; any number outside 1 to 4, for example 7, gives
         * null, which mergeFrom stores in type so writeTo then skips the field.
         */
        public static ControlType valueOf(int number) {
            switch (number)
            {
                case 1: return YT;
                case 2: return YK;
                case 3: return YM;
                case 4: return CALL_ALL;
                default: return null;
            }
        }
    }

    /* optional int64 pointId = 2; */
    long pointId;

    /* optional float ytCommand = 3; */
    float ytCommand;

    /* optional int32 ykCommand = 4; */
    int ykCommand;

    /* optional ControlType type = 5; */
    ControlType type;

    /* optional int64 timestamp = 6; */
    long timestamp;

    /* optional string commUnitId = 7; */
    String commUnitId;

    /* optional bool isSelected = 8; */
    Boolean isSelected;

    /* optional int64 eventId = 9; */
    long eventId;

    /**
     * Each new Command points at the shared default object, so a Command that is never set and
     * never decoded with field 10 reports true.
     */
    Boolean needControlBack = DEFAULT_NEED_CONTROL_BACK;

    public long getPointId() {
        return pointId;
    }

    public Command setPointId(long pointId) {
        this.pointId = pointId;
        return this;
    }

    public float getYtCommand() {
        return ytCommand;
    }

    public Command setYtCommand(float ytCommand) {
        this.ytCommand = ytCommand;
        return this;
    }

    public int getYkCommand() {
        return ykCommand;
    }

    public Command setYkCommand(int ykCommand) {
        this.ykCommand = ykCommand;
        return this;
    }

    public ControlType getType() {
        return type;
    }

    public Command setType(ControlType type) {
        this.type = type;
        return this;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public Command setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public String getCommUnitId() {
        return commUnitId;
    }

    public Command setCommUnitId(String commUnitId) {
        this.commUnitId = commUnitId;
        return this;
    }

    public Boolean getIsSelected() {
        return isSelected;
    }

    public Command setIsSelected(Boolean isSelected) {
        this.isSelected = isSelected;
        return this;
    }

    public long getEventId() {
        return eventId;
    }

    public Command setEventId(long eventId) {
        this.eventId = eventId;
        return this;
    }

    public Boolean getNeedControlBack() {
        return needControlBack;
    }

    public Command setNeedControlBack(Boolean needControlBack) {
        this.needControlBack = needControlBack;
        return this;
    }


    /**
     * Reads one length-delimited message from the stream and merges it into this object; fields
     * not in the stream keep their current values rather than being reset.
     */
    @Override
    public void readExternal(ObjectInput objectInput) throws IOException {
        GraphIOUtil.mergeDelimitedFrom(objectInput, this, SCHEMA);
    }

    /**
     * Writes this object as one length-delimited message using SCHEMA, the form readExternal
     * expects.
     */
    @Override
    public void writeExternal(ObjectOutput objectOutput) throws IOException {
        GraphIOUtil.writeDelimitedTo(objectOutput, this, SCHEMA);
    }

    @Override
    public Schema<Command> cachedSchema() {
        return SCHEMA;
    }

    static final Schema<Command> SCHEMA = new Schema<Command>(){
        @Override
        public Command newMessage() {
            return new Command();
        }

        public Class<Command> typeClass() {
            return Command.class;
        }

        public String messageName() {
            return Command.class.getSimpleName();
        }

        public String messageFullName() {
            return Command.class.getName();
        }

        // Always true, since every field of Command is optional and this writeTo throws for none
        // of them.
        public boolean isInitialized(Command message) {
            return true;
        }

        // Reads field numbers until readFieldNumber returns 0 and assigns each value as it comes,
        // so a number seen twice keeps the last value; numbers without a case, including 1, go to
        // handleUnknownField.
        public void mergeFrom(Input input, Command message) throws IOException {
            for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
            {
                switch(number)
                {
                    case 0:
                        return;
                    /* optional int64 pointId = 2; */
                    case 2:
                    {
                        message.pointId = input.readInt64();
                        break;
                    }
                    /* optional float ytCommand = 3; */
                    case 3:
                    {
                        message.ytCommand = input.readFloat();
                        break;
                    }
                    /* optional int32 ykCommand = 4; */
                    case 4:
                    {
                        message.ykCommand = input.readInt32();
                        break;
                    }
                    /* optional ControlType type = 5; */
                    case 5:
                    {
                        // An enum number with no constant turns into null here instead of an
                        // error.
                        message.type = ControlType.valueOf(input.readEnum());
                        break;
                    }
                    /* optional int64 timestamp = 6; */
                    case 6:
                    {
                        message.timestamp = input.readInt64();
                        break;
                    }
                    /* optional string commUnitId = 7; */
                    case 7:
                    {
                        message.commUnitId = input.readString();
                        break;
                    }
                    /* optional bool isSelected = 8; */
                    case 8:
                    {
                        message.isSelected = input.readBool();
                        break;
                    }
                    /* optional int64 eventId = 9; */
                    case 9:
                    {
                        message.eventId = input.readInt64();
                        break;
                    }
                    case 10:
                    {
                        // The decoded boolean is boxed through Boolean.valueOf, so the stored
                        // value is never the DEFAULT_NEED_CONTROL_BACK object.
                        message.needControlBack = input.readBool();
                        break;
                    }
                    default:
                    {
                        input.handleUnknownField(number, this);
                    }
                }
            }
        }

        // Writes fields in ascending number order and skips each one equal to zero or null, so a
        // default Command encodes to no fields at all and the reader keeps its own defaults; a
        // ytCommand of -0.0 compares equal to 0, is skipped too and decodes as 0.0.
        public void writeTo(Output output, Command message) throws IOException {
            /* optional int64 pointId = 2; */
            if(message.pointId != 0)
                output.writeInt64(2, message.pointId, false);

            /* optional float ytCommand = 3; */
            if(message.ytCommand != 0)
                output.writeFloat(3, message.ytCommand, false);

            /* optional int32 ykCommand = 4; */
            if(message.ykCommand != 0)
                output.writeInt32(4, message.ykCommand, false);

            /* optional ControlType type = 5; */
            if(message.type != null)
                output.writeEnum(5, message.type.number, false);

            /* optional int64 timestamp = 6; */
            if(message.timestamp != 0)
                output.writeInt64(6, message.timestamp, false);

            /* optional string commUnitId = 7; */
            if(message.commUnitId != null)
                output.writeString(7, message.commUnitId, false);

            /* optional bool isSelected = 8; */
            if(message.isSelected != null)
                output.writeBool(8, message.isSelected, false);

            /* optional int64 eventId = 9; */
            if(message.eventId != 0)
                output.writeInt64(9, message.eventId, false);

            // Compares references, not values: the shared default object is skipped and false is
            // written. A true held in any other Boolean, such as one set by mergeFrom or
            // Boolean.TRUE, is written as true. Null is skipped and decodes back to true on a
            // fresh Command.
            if(message.needControlBack != null && message.needControlBack != DEFAULT_NEED_CONTROL_BACK)
                output.writeBool(10, message.needControlBack, false);
        }

        // Reverse of fieldMap; returns null for numbers outside 2 to 10.
        public String getFieldName(int number) {
            switch(number)
            {
                case 2: return "pointId";
                case 3: return "ytCommand";
                case 4: return "ykCommand";
                case 5: return "type";
                case 6: return "timestamp";
                case 7: return "commUnitId";
                case 8: return "isSelected";
                case 9: return "eventId";
                case 10: return "needControlBack";
                default: return null;
            }
        }

        // Looks the name up in fieldMap; an unknown name gives 0, the same number mergeFrom treats
        // as the end of the message.
        public int getFieldNumber(String name) {
            final Integer number = fieldMap.get(name);
            return number == null ? 0 : number.intValue();
        }

        // Filled by the instance initializer below when the anonymous schema is built, and only
        // read afterwards; it must stay in step with getFieldName and the cases in mergeFrom.
        final java.util.HashMap<String,Integer> fieldMap = new java.util.HashMap<String,Integer>();
        {
            fieldMap.put("pointId", 2);
            fieldMap.put("ytCommand", 3);
            fieldMap.put("ykCommand", 4);
            fieldMap.put("type", 5);
            fieldMap.put("timestamp", 6);
            fieldMap.put("commUnitId", 7);
            fieldMap.put("isSelected", 8);
            fieldMap.put("eventId", 9);
            fieldMap.put("needControlBack", 10);
        }
    };
}
