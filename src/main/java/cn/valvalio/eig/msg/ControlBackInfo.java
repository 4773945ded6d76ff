/*
 * Pairs a Command with the identifiers and outcome of its handling and serializes the pair as a
 * protostuff message, nesting the Command through its own schema as field 1. Fields 1 to 4
 * (command, clientId, msgId, result) are required: isInitialized checks all four for null, and
 * writeTo throws UninitializedMessageException on the first one missing. failureCode and
 * thisMsgTime are written only when non-zero. Decoding goes through mergeFrom, so fields missing
 * from the stream keep the target's values; the four-argument constructor sets exactly the
 * required fields.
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

public final class ControlBackInfo implements Externalizable, Message<ControlBackInfo>{

    public static Schema<ControlBackInfo> getSchema() {
        return SCHEMA;
    }

    public static ControlBackInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Shared object with every field null or zero, so it fails isInitialized and writeTo throws on
     * it.
     */
    static final ControlBackInfo DEFAULT_INSTANCE = new ControlBackInfo();

    public ControlBackInfo() {
    }

    /**
     * Stores the arguments as given with no null checks; with all four non-null the object passes
     * isInitialized, and failureCode and thisMsgTime start at 0, so writeTo omits them.
     */
    public ControlBackInfo(Command command, String clientId, Long msgId, Boolean result) {
        this.command = command;
        this.clientId = clientId;
        this.msgId = msgId;
        this.result = result;
    }

    /**
     * Field 1, a nested message encoded by Command's SCHEMA; its writeTo rules, such as omitting
     * zero fields, apply inside this message.
     */
    Command command;

    /* required string clientId = 2; */
    String clientId;

    /* required int64 msgId = 3; */
    Long msgId;

    /* required bool result = 4; */
    Boolean result;

    /**
     * Optional field 5; 0 is never written, so a decoded 0 and a field that was never sent look
     * the same.
     */
    int failureCode;

    /**
     * Optional field 6, handled like failureCode.
     */
    long thisMsgTime;


    public Command getCommand() {
        return command;
    }

    public ControlBackInfo setCommand(Command command) {
        this.command = command;
        return this;
    }

    public String getClientId() {
        return clientId;
    }

    public ControlBackInfo setClientId(String clientId) {
        this.clientId = clientId;
        return this;
    }

    public Long getMsgId() {
        return msgId;
    }

    public ControlBackInfo setMsgId(Long msgId) {
        this.msgId = msgId;
        return this;
    }

    public Boolean getResult() {
        return result;
    }

    public ControlBackInfo setResult(Boolean result) {
        this.result = result;
        return this;
    }

    public int getFailureCode() {
        return failureCode;
    }

    public ControlBackInfo setFailureCode(int failureCode) {
        this.failureCode = failureCode;
        return this;
    }

    public long getThisMsgTime() {
        return thisMsgTime;
    }

    public ControlBackInfo setThisMsgTime(long thisMsgTime) {
        this.thisMsgTime = thisMsgTime;
        return this;
    }

    @Override
    public void readExternal(ObjectInput objectInput) throws IOException {
        GraphIOUtil.mergeDelimitedFrom(objectInput, this, SCHEMA);
    }

    @Override
    public void writeExternal(ObjectOutput objectOutput) throws IOException {
        GraphIOUtil.writeDelimitedTo(objectOutput, this, SCHEMA);
    }

    @Override
    public Schema<ControlBackInfo> cachedSchema() {
        return SCHEMA;
    }

    static final Schema<ControlBackInfo> SCHEMA = new Schema<ControlBackInfo>(){
        @Override
        public ControlBackInfo newMessage() {
            return new ControlBackInfo();
        }

        public Class<ControlBackInfo> typeClass() {
            return ControlBackInfo.class;
        }

        public String messageName() {
            return ControlBackInfo.class.getSimpleName();
        }

        public String messageFullName() {
            return ControlBackInfo.class.getName();
        }

        // Checks the same four fields that writeTo requires, so a message passing this test will
        // not reach any of the four throws in writeTo.
        public boolean isInitialized(ControlBackInfo message) {
            return message.command != null
                    && message.clientId != null
                    && message.msgId != null
                    && message.result != null;
        }

        public void mergeFrom(Input input, ControlBackInfo message) throws IOException {
            for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
            {
                switch(number)
                {
                    case 0:
                        return;
                    case 1:
                    {
                        // Passes the current command, which the input merges into, creating one
                        // through Command's newMessage when it is null; a second field-1 entry
                        // therefore combines with the first instead of replacing it.
                        message.command = input.mergeObject(message.command, Command.getSchema());
                        break;
                    }
                    /* required string clientId = 2; */
                    case 2:
                    {
                        message.clientId = input.readString();
                        break;
                    }
                    /* required int64 msgId = 3; */
                    case 3:
                    {
                        message.msgId = input.readInt64();
                        break;
                    }
                    /* required bool result = 4; */
                    case 4:
                    {
                        message.result = input.readBool();
                        break;
                    }
                    case 5:
                    {
                        message.failureCode = input.readInt32();
                        break;
                    }
                    case 6:
                    {
                        message.thisMsgTime = input.readInt64();
                        break;
                    }
                    default:
                    {
                        input.handleUnknownField(number, this);
                    }
                }
            }
        }

        // Writes fields 1 to 6 in order and checks each required field just before its own write,
        // so a missing clientId, for example, throws after field 1 has already gone to the output.
        public void writeTo(Output output, ControlBackInfo message) throws IOException {
            if(message.command == null)
                throw new UninitializedMessageException(message);
            output.writeObject(1, message.command, Command.getSchema(), false);

            if(message.clientId == null)
                throw new UninitializedMessageException(message);
            output.writeString(2, message.clientId, false);

            if(message.msgId == null)
                throw new UninitializedMessageException(message);
            output.writeInt64(3, message.msgId, false);

            if(message.result == null)
                throw new UninitializedMessageException(message);
            output.writeBool(4, message.result, false);

            // Zero means not sent for both optional fields, since the reader leaves them at 0 when
            // they are missing.
            if(message.failureCode != 0)
                output.writeInt32(5, message.failureCode, false);
            if(message.thisMsgTime != 0)
                output.writeInt64(6, message.thisMsgTime, false);
        }

        // Returns null for numbers outside 1 to 6; fieldMap holds the reverse mapping.
        public String getFieldName(int number) {
            switch(number)
            {
                case 1: return "command";
                case 2: return "clientId";
                case 3: return "msgId";
                case 4: return "result";
                case 5: return "failureCode";
                case 6: return "thisMsgTime";
                default: return null;
            }
        }

        // Unknown names give 0, which mergeFrom treats as the end of the message.
        public int getFieldNumber(String name) {
            final Integer number = fieldMap.get(name);
            return number == null ? 0 : number.intValue();
        }

        final java.util.HashMap<String,Integer> fieldMap = new java.util.HashMap<String,Integer>();
        {
            fieldMap.put("command", 1);
            fieldMap.put("clientId", 2);
            fieldMap.put("msgId", 3);
            fieldMap.put("result", 4);
            fieldMap.put("failureCode", 5);
            fieldMap.put("thisMsgTime", 6);
        }
    };
}
