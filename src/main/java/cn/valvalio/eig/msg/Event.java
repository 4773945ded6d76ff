/*
 * Describes one event and its handling as a protostuff message with twelve numbered fields,
 * converted by the hand-written SCHEMA and, through Externalizable, by Java object streams. Six
 * fields are required (eventId, type, driveType, occurTime, handleTime and clientId):
 * isInitialized checks those six for null, and writeTo throws UninitializedMessageException when
 * one is missing. msgIds and exclusiveEvent are repeated fields held as lists; each element is
 * written under its own tag, and mergeFrom rebuilds the lists by appending. The six-argument
 * constructor sets exactly the required fields, leaving the lists null and the optional numbers at
 * 0.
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
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("all")
public final class Event implements Externalizable, Message<Event>{


    public static Schema<Event> getSchema() {
        return SCHEMA;
    }

    public static Event getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Shared object with every required field null, so it fails isInitialized and writeTo throws
     * at eventId.
     */
    static final Event DEFAULT_INSTANCE = new Event();

    public Event() {
    }

    /**
     * Stores the six required values as given without null checks; name, the two lists,
     * finishTime, result and period keep their defaults and writeTo omits them.
     */
    public Event(Long eventId, Integer type, EventDriveType driveType, Long occurTime, Long handleTime, String clientId) {
        this.eventId = eventId;
        this.type = type;
        this.driveType = driveType;
        this.occurTime = occurTime;
        this.handleTime = handleTime;
        this.clientId = clientId;
    }

    /**
     * Wire values for field 9; valueOf returns null for any number other than 1, 2 or 3.
     */
    public enum EventHandleResult implements EnumLite<EventHandleResult>{
        SUCCESS(1),
        FAILED(2),
        REMOVED(3)
        ;

        public final int number;

        EventHandleResult (int number) {
            this.number = number;
        }

        public int getNumber() {
            return number;
        }

        public static EventHandleResult valueOf(int number) {
            switch (number)
            {
                case 1: return SUCCESS;
                case 2: return FAILED;
                case 3: return REMOVED;
                default: return null;
            }
        }
    }

    /**
     * Wire values for field 3; since driveType is required, a number valueOf cannot map sets it to
     * null and the event then fails isInitialized.
     */
    public enum EventDriveType implements EnumLite<EventDriveType>{
        IMMEDIATELY(1),
        PERIODIC(2)
        ;

        public final int number;

        EventDriveType (int number) {
            this.number = number;
        }

        public int getNumber() {
            return number;
        }

        public static EventDriveType valueOf(int number) {
            switch (number)
            {
                case 1: return IMMEDIATELY;
                case 2: return PERIODIC;
                default: return null;
            }
        }
    }

    /* required int64 eventId = 1; */
    Long eventId;

    /* required int32 type = 2; */
    Integer type;

    /* required EventDriveType driveType = 3; */
    EventDriveType driveType;

    /* optional string name = 4; */
    String name;

    /**
     * Repeated field 5; stays null until mergeFrom reads its first element or a list is set, so an
     * event decoded without msgIds holds null here, not an empty list.
     */
    List<Long> msgIds;

    /* required int64 occurTime = 6; */
    Long occurTime;

    /* required int64 handleTime = 7; */
    Long handleTime;

    /* optional int64 finishTime = 8; */
    long finishTime;

    /* optional EventHandleResult result = 9; */
    EventHandleResult result;

    /* repeated int32 exclusiveEvent = 10; */
    List<Integer> exclusiveEvent;

    /* optional int32 period = 11; */
    int period;

    /**
     * Field 12, required by isInitialized and writeTo even though it is declared last and written
     * last.
     */
    String clientId;

    public Long getEventId() {
        return eventId;
    }

    public Event setEventId(Long eventId) {
        this.eventId = eventId;
        return this;
    }

    public Integer getType() {
        return type;
    }

    public Event setType(Integer type) {
        this.type = type;
        return this;
    }

    public EventDriveType getDriveType() {
        return driveType;
    }

    public Event setDriveType(EventDriveType driveType) {
        this.driveType = driveType;
        return this;
    }

    public String getName() {
        return name;
    }

    public Event setName(String name) {
        this.name = name;
        return this;
    }

    /**
     * Returns the stored list itself, so changes made through it change this event and what
     * writeTo sends.
     */
    public List<Long> getMsgIdsList() {
        return msgIds;
    }

    /**
     * Keeps the caller's list by reference; later mergeFrom calls append to that same list.
     */
    public Event setMsgIdsList(List<Long> msgIds) {
        this.msgIds = msgIds;
        return this;
    }

    public Long getOccurTime() {
        return occurTime;
    }

    public Event setOccurTime(Long occurTime) {
        this.occurTime = occurTime;
        return this;
    }

    public Long getHandleTime() {
        return handleTime;
    }

    public Event setHandleTime(Long handleTime) {
        this.handleTime = handleTime;
        return this;
    }

    public long getFinishTime() {
        return finishTime;
    }

    public Event setFinishTime(long finishTime) {
        this.finishTime = finishTime;
        return this;
    }

    public EventHandleResult getResult() {
        return result;
    }

    public Event setResult(EventHandleResult result) {
        this.result = result;
        return this;
    }

    /**
     * Returns the stored list itself, as getMsgIdsList does.
     */
    public List<Integer> getExclusiveEventList() {
        return exclusiveEvent;
    }

    public Event setExclusiveEventList(List<Integer> exclusiveEvent) {
        this.exclusiveEvent = exclusiveEvent;
        return this;
    }

    public int getPeriod() {
        return period;
    }

    public Event setPeriod(int period) {
        this.period = period;
        return this;
    }

    public String getClientId() {
        return clientId;
    }

    public Event setClientId(String clientId) {
        this.clientId = clientId;
        return this;
    }

    /**
     * Merges one length-delimited message into this event; because repeated fields append, reading
     * into an event that already has msgIds or exclusiveEvent entries adds to them instead of
     * replacing them.
     */
    @Override
    public void readExternal(ObjectInput objectInput) throws IOException {
        GraphIOUtil.mergeDelimitedFrom(objectInput, this, SCHEMA);
    }

    @Override
    public void writeExternal(ObjectOutput objectOutput) throws IOException {
        GraphIOUtil.writeDelimitedTo(objectOutput, this, SCHEMA);
    }

    @Override
    public Schema<Event> cachedSchema() {
        return SCHEMA;
    }

    static final Schema<Event> SCHEMA = new Schema<Event>(){
        @Override
        public Event newMessage() {
            return new Event();
        }

        public Class<Event> typeClass() {
            return Event.class;
        }

        public String messageName() {
            return Event.class.getSimpleName();
        }

        public String messageFullName() {
            return Event.class.getName();
        }

        // Tests the same six fields that writeTo refuses to send when null.
        public boolean isInitialized(Event message) {
            return message.eventId != null
                    && message.type != null
                    && message.driveType != null
                    && message.occurTime != null
                    && message.handleTime != null
                    && message.clientId != null;
        }

        // Reads tags until readFieldNumber returns 0; scalar fields take the last value seen,
        // while the two repeated fields gain one element per tag, so two field-5 tags carrying 4
        // and 9 append 4 and 9 after any msgIds already present.
        public void mergeFrom(Input input, Event message) throws IOException {
            for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
            {
                switch(number)
                {
                    case 0:
                        return;
                    /* required int64 eventId = 1; */
                    case 1:
                    {
                        message.eventId = input.readInt64();
                        break;
                    }
                    /* required int32 type = 2; */
                    case 2:
                    {
                        message.type = input.readInt32();
                        break;
                    }
                    /* required EventDriveType driveType = 3; */
                    case 3:
                    {
                        // Unknown enum numbers become null here, which then makes isInitialized
                        // false and writeTo throw.
                        message.driveType = EventDriveType.valueOf(input.readEnum());
                        break;
                    }
                    /* optional string name = 4; */
                    case 4:
                    {
                        message.name = input.readString();
                        break;
                    }
                    /* repeated int64 msgIds = 5; */
                    case 5:
                    {
                        // The list is created on the first element only, which is why a message
                        // without field 5 decodes to null.
                        if(message.msgIds == null)
                            message.msgIds = new ArrayList<Long>();
                        message.msgIds.add(input.readInt64());
                        break;
                    }
                    /* required int64 occurTime = 6; */
                    case 6:
                    {
                        message.occurTime = input.readInt64();
                        break;
                    }
                    /* required int64 handleTime = 7; */
                    case 7:
                    {
                        message.handleTime = input.readInt64();
                        break;
                    }
                    /* optional int64 finishTime = 8; */
                    case 8:
                    {
                        message.finishTime = input.readInt64();
                        break;
                    }
                    /* optional EventHandleResult result = 9; */
                    case 9:
                    {
                        // An unknown number gives null, and writeTo then leaves field 9 out.
                        message.result = EventHandleResult.valueOf(input.readEnum());
                        break;
                    }
                    /* repeated int32 exclusiveEvent = 10; */
                    case 10:
                    {
                        if(message.exclusiveEvent == null)
                            message.exclusiveEvent = new ArrayList<Integer>();
                        message.exclusiveEvent.add(input.readInt32());
                        break;
                    }
                    /* optional int32 period = 11; */
                    case 11:
                    {
                        message.period = input.readInt32();
                        break;
                    }
                    case 12:
                    {
                        message.clientId = input.readString();
                        break;
                    }
                    default:
                    {
                        input.handleUnknownField(number, this);
                    }
                }
            }
        }

        // Writes fields in ascending number order and checks each required field right before
        // writing it, so an exception can leave some fields already written to output.
        public void writeTo(Output output, Event message) throws IOException {
            /* required int64 eventId = 1; */
            if(message.eventId == null)
                throw new UninitializedMessageException(message);
            output.writeInt64(1, message.eventId, false);

            /* required int32 type = 2; */
            if(message.type == null)
                throw new UninitializedMessageException(message);
            output.writeInt32(2, message.type, false);

            /* required EventDriveType driveType = 3; */
            if(message.driveType == null)
                throw new UninitializedMessageException(message);
            output.writeEnum(3, message.driveType.number, false);

            /* optional string name = 4; */
            if(message.name != null)
                output.writeString(4, message.name, false);

            /* repeated int64 msgIds = 5; */
            if(message.msgIds != null)
            {
                // Each non-null element goes out as its own field-5 entry with the repeated flag
                // set; null elements are skipped, so a list [3, null, 8] is sent as two entries
                // and decodes as [3, 8].
                for(Long msgIds : message.msgIds)
                {
                    if(msgIds != null)
                        output.writeInt64(5, msgIds, true);
                }
            }

            /* required int64 occurTime = 6; */
            if(message.occurTime == null)
                throw new UninitializedMessageException(message);
            output.writeInt64(6, message.occurTime, false);

            /* required int64 handleTime = 7; */
            if(message.handleTime == null)
                throw new UninitializedMessageException(message);
            output.writeInt64(7, message.handleTime, false);

            /* optional int64 finishTime = 8; */
            if(message.finishTime != 0)
                output.writeInt64(8, message.finishTime, false);

            /* optional EventHandleResult result = 9; */
            if(message.result != null)
                output.writeEnum(9, message.result.number, false);

            /* repeated int32 exclusiveEvent = 10; */
            if(message.exclusiveEvent != null)
            {
                // Same pattern as msgIds for field 10: one entry per non-null element and none for
                // an empty or null list, both of which decode as null.
                for(Integer exclusiveEvent : message.exclusiveEvent)
                {
                    if(exclusiveEvent != null)
                        output.writeInt32(10, exclusiveEvent, true);
                }
            }

            /* optional int32 period = 11; */
            if(message.period != 0)
                output.writeInt32(11, message.period, false);

            // A null clientId throws only here, after every other field has already been written
            // to output.
            if (message.clientId == null)
                throw new UninitializedMessageException(message);
            output.writeString(12, message.clientId, false);
        }

        // Returns null for numbers outside 1 to 12; fieldMap below is the reverse mapping, and
        // both must list the same pairs.
        public String getFieldName(int number) {
            switch(number)
            {
                case 1: return "eventId";
                case 2: return "type";
                case 3: return "driveType";
                case 4: return "name";
                case 5: return "msgIds";
                case 6: return "occurTime";
                case 7: return "handleTime";
                case 8: return "finishTime";
                case 9: return "result";
                case 10: return "exclusiveEvent";
                case 11: return "period";
                case 12: return "clientId";
                default: return null;
            }
        }

        // Gives 0 for names not in fieldMap.
        public int getFieldNumber(String name) {
            final Integer number = fieldMap.get(name);
            return number == null ? 0 : number.intValue();
        }

        // Filled once by the instance initializer when SCHEMA is created.
        final java.util.HashMap<String,Integer> fieldMap = new java.util.HashMap<String,Integer>();
        {
            fieldMap.put("eventId", 1);
            fieldMap.put("type", 2);
            fieldMap.put("driveType", 3);
            fieldMap.put("name", 4);
            fieldMap.put("msgIds", 5);
            fieldMap.put("occurTime", 6);
            fieldMap.put("handleTime", 7);
            fieldMap.put("finishTime", 8);
            fieldMap.put("result", 9);
            fieldMap.put("exclusiveEvent", 10);
            fieldMap.put("period", 11);
            fieldMap.put("clientId", 12);
        }
    };
}
