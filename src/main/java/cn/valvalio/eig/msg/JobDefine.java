/*
 * Describes a job with a required id and driveCode plus optional expressions, a description and
 * four repeated string lists, converted to and from protostuff form by the nested SCHEMA with tags
 * 1 to 10. The nested DriveCode enum gives its constants the wire numbers 1 and 2, and mergeFrom
 * maps numbers read back to constants through DriveCode.valueOf. Scalar tags overwrite on each
 * read, while tags 5 to 8 append one string per occurrence, so merging into an existing object
 * adds to its lists. writeTo checks id and driveCode, then writes each list element under its own
 * tag and skips null entries.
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

public final class JobDefine implements Externalizable, Message<JobDefine>
{
    
    /**
     * Each constant carries the number used on the wire; writeTo emits that number and valueOf
     * maps it back, so changing a number changes how stored data reads back.
     */
    public enum DriveCode implements EnumLite<DriveCode>
    {
        EVENT_DRIVE(1),
        TIME_DRIVE(2);
        
        public final int number;
        
        private DriveCode (int number)
        {
            this.number = number;
        }
        
        public int getNumber()
        {
            return number;
        }
        
        /**
         * Returns null for any number other than 1 or 2 instead of throwing, e.g. valueOf(3) is
         * null. This int overload sits beside the enum's built-in valueOf(String).
         */
        public static DriveCode valueOf(int number)
        {
            switch(number)
            {
                case 1: return EVENT_DRIVE; 
                case 2: return TIME_DRIVE; 
                default: return null;
            }
        }
    }

    public static Schema<JobDefine> getSchema()
    {
        return SCHEMA;
    }

    public static JobDefine getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    /**
     * Built by the no-arg constructor, so id and driveCode are null; it fails isInitialized and
     * writeTo throws on it.
     */
    static final JobDefine DEFAULT_INSTANCE = new JobDefine();

    
    String id;
    
    
    DriveCode driveCode;
    
    
    String eventJudgeExp;
    
    
    String timeCronExp;
    
    
    /**
     * The four list fields are null until set or until their first tag is read; lists given to the
     * setters are stored as they are, and mergeFrom adds to them.
     */
    List<String> ykDeviceIds;
    
    
    List<String> ykDeviceExp;
    
    
    List<String> ytDeviceIds;
    
    
    List<String> ytDeviceExp;
    
    
    String executeExp;
    
    
    String desc;

    public JobDefine()
    {
        
    }

    /**
     * Sets the two fields that writeTo requires; all other fields stay null.
     */
    public JobDefine(String id, DriveCode driveCode)
    {
        this.id = id;
        this.driveCode = driveCode;
    }

    // getters & setters

    
    public String getId()
    {
        return id;
    }


    public JobDefine setId(String id)
    {
        this.id = id;
        return this;
    }

    
    public DriveCode getDriveCode()
    {
        return driveCode;
    }


    public JobDefine setDriveCode(DriveCode driveCode)
    {
        this.driveCode = driveCode;
        return this;
    }

    
    public String getEventJudgeExp()
    {
        return eventJudgeExp;
    }


    public JobDefine setEventJudgeExp(String eventJudgeExp)
    {
        this.eventJudgeExp = eventJudgeExp;
        return this;
    }

    
    public String getTimeCronExp()
    {
        return timeCronExp;
    }


    public JobDefine setTimeCronExp(String timeCronExp)
    {
        this.timeCronExp = timeCronExp;
        return this;
    }

    
    public List<String> getYkDeviceIdsList()
    {
        return ykDeviceIds;
    }


    /**
     * Stores the caller's list reference, so a later merge into this object appends to the
     * caller's list.
     */
    public JobDefine setYkDeviceIdsList(List<String> ykDeviceIds)
    {
        this.ykDeviceIds = ykDeviceIds;
        return this;
    }

    
    public List<String> getYkDeviceExpList()
    {
        return ykDeviceExp;
    }


    public JobDefine setYkDeviceExpList(List<String> ykDeviceExp)
    {
        this.ykDeviceExp = ykDeviceExp;
        return this;
    }

    
    public List<String> getYtDeviceIdsList()
    {
        return ytDeviceIds;
    }


    public JobDefine setYtDeviceIdsList(List<String> ytDeviceIds)
    {
        this.ytDeviceIds = ytDeviceIds;
        return this;
    }

    
    public List<String> getYtDeviceExpList()
    {
        return ytDeviceExp;
    }


    public JobDefine setYtDeviceExpList(List<String> ytDeviceExp)
    {
        this.ytDeviceExp = ytDeviceExp;
        return this;
    }

    
    public String getExecuteExp()
    {
        return executeExp;
    }


    public JobDefine setExecuteExp(String executeExp)
    {
        this.executeExp = executeExp;
        return this;
    }

    
    public String getDesc()
    {
        return desc;
    }


    public JobDefine setDesc(String desc)
    {
        this.desc = desc;
        return this;
    }

    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Merges a length-delimited message into this object: scalar fields in the stream replace
        // current values and list tags append to the existing lists.
        GraphIOUtil.mergeDelimitedFrom(in, this, SCHEMA);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        // Uses writeTo, so a job without id or driveCode throws UninitializedMessageException.
        GraphIOUtil.writeDelimitedTo(out, this, SCHEMA);
    }

    // message method

    public Schema<JobDefine> cachedSchema()
    {
        return SCHEMA;
    }

    /**
     * Holds no per-message state besides fieldMap, so one instance serves every JobDefine.
     */
    static final Schema<JobDefine> SCHEMA = new Schema<JobDefine>()
    {
        // schema methods

        public JobDefine newMessage()
        {
            return new JobDefine();
        }

        public Class<JobDefine> typeClass()
        {
            return JobDefine.class;
        }

        public String messageName() 
        {
            return JobDefine.class.getSimpleName();
        }

        public String messageFullName() 
        {
            return JobDefine.class.getName();
        }

        public boolean isInitialized(JobDefine message)
        {
            // Only id and driveCode are checked; the expressions, desc and lists may all be
            // absent.
            return 
                message.id != null
                && message.driveCode != null;
        }

        public void mergeFrom(Input input, JobDefine message) throws IOException
        {
            // Reads tags until 0 marks the end; numbers above 10 or otherwise unknown go to
            // handleUnknownField.
            for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
            {
                switch(number)
                {
                    case 0:
                        return;
                    case 1:
                        message.id = input.readString();
                        break;
                    case 2:
                        // An unrecognized enum number yields null here and replaces any driveCode
                        // already set, so the message then fails isInitialized and cannot be
                        // written.
                        message.driveCode = DriveCode.valueOf(input.readEnum());
                        break;
                    case 3:
                        message.eventJudgeExp = input.readString();
                        break;
                    case 4:
                        message.timeCronExp = input.readString();
                        break;
                    case 5:
                        // Each tag 5 adds one string, and the list is created on the first one, so
                        // a message without tag 5 leaves ykDeviceIds null; tags 6 to 8 follow the
                        // same pattern.
                        if(message.ykDeviceIds == null)
                            message.ykDeviceIds = new ArrayList<String>();
                        message.ykDeviceIds.add(input.readString());
                        break;
                    case 6:
                        if(message.ykDeviceExp == null)
                            message.ykDeviceExp = new ArrayList<String>();
                        message.ykDeviceExp.add(input.readString());
                        break;
                    case 7:
                        if(message.ytDeviceIds == null)
                            message.ytDeviceIds = new ArrayList<String>();
                        message.ytDeviceIds.add(input.readString());
                        break;
                    case 8:
                        if(message.ytDeviceExp == null)
                            message.ytDeviceExp = new ArrayList<String>();
                        message.ytDeviceExp.add(input.readString());
                        break;
                    case 9:
                        message.executeExp = input.readString();
                        break;
                    case 10:
                        message.desc = input.readString();
                        break;
                    default:
                        input.handleUnknownField(number, this);
                }   
            }
        }


        public void writeTo(Output output, JobDefine message) throws IOException
        {
            if(message.id == null)
                throw new UninitializedMessageException(message);
            // id is written before driveCode is checked, so a null driveCode throws with tag 1
            // already in the output.
            output.writeString(1, message.id, false);

            if(message.driveCode == null)
                throw new UninitializedMessageException(message);
            // Writes the constant's number field rather than its ordinal: EVENT_DRIVE goes out as
            // 1 although its ordinal is 0.
            output.writeEnum(2, message.driveCode.number, false);

            // Optional strings write no tag when null and read back as null.
            if(message.eventJudgeExp != null)
                output.writeString(3, message.eventJudgeExp, false);

            if(message.timeCronExp != null)
                output.writeString(4, message.timeCronExp, false);

            // Every element is written as its own tag 5 with the repeated flag set; null elements
            // are skipped, e.g. ["a", null, "b"] writes two entries and reads back as ["a", "b"].
            if(message.ykDeviceIds != null)
            {
                for(String ykDeviceIds : message.ykDeviceIds)
                {
                    if(ykDeviceIds != null)
                        output.writeString(5, ykDeviceIds, true);
                }
            }

            if(message.ykDeviceExp != null)
            {
                for(String ykDeviceExp : message.ykDeviceExp)
                {
                    if(ykDeviceExp != null)
                        output.writeString(6, ykDeviceExp, true);
                }
            }

            if(message.ytDeviceIds != null)
            {
                for(String ytDeviceIds : message.ytDeviceIds)
                {
                    if(ytDeviceIds != null)
                        output.writeString(7, ytDeviceIds, true);
                }
            }

            if(message.ytDeviceExp != null)
            {
                for(String ytDeviceExp : message.ytDeviceExp)
                {
                    if(ytDeviceExp != null)
                        output.writeString(8, ytDeviceExp, true);
                }
            }

            if(message.executeExp != null)
                output.writeString(9, message.executeExp, false);

            if(message.desc != null)
                output.writeString(10, message.desc, false);
        }

        public String getFieldName(int number)
        {
            switch(number)
            {
                case 1: return "id";
                case 2: return "driveCode";
                case 3: return "eventJudgeExp";
                case 4: return "timeCronExp";
                case 5: return "ykDeviceIds";
                case 6: return "ykDeviceExp";
                case 7: return "ytDeviceIds";
                case 8: return "ytDeviceExp";
                case 9: return "executeExp";
                case 10: return "desc";
                default: return null;
            }
        }

        public int getFieldNumber(String name)
        {
            final Integer number = fieldMap.get(name);
            // Returns 0 for names not in fieldMap, the same number mergeFrom treats as the end of
            // the message.
            return number == null ? 0 : number.intValue();
        }

        // Filled by the anonymous class's instance initializer; it must stay in step with
        // getFieldName and the tags used in mergeFrom and writeTo.
        final java.util.HashMap<String,Integer> fieldMap = new java.util.HashMap<String,Integer>();
        {
            fieldMap.put("id", 1);
            fieldMap.put("driveCode", 2);
            fieldMap.put("eventJudgeExp", 3);
            fieldMap.put("timeCronExp", 4);
            fieldMap.put("ykDeviceIds", 5);
            fieldMap.put("ykDeviceExp", 6);
            fieldMap.put("ytDeviceIds", 7);
            fieldMap.put("ytDeviceExp", 8);
            fieldMap.put("executeExp", 9);
            fieldMap.put("desc", 10);
        }
    };
    
}
