/*
 * Describes a profile made of an identifier string, a list of unit id strings, nested
 * TransportInfoes and MeasurePoints objects, a list of JobDefine entries and a version string. It
 * converts this profile to and from the protostuff wire form through the static SCHEMA. writeTo
 * emits only the non-null fields, numbered 1 to 6 in declaration order; the two lists repeat their
 * field number once per non-null element. mergeFrom reads these numbers back, overwriting strings,
 * merging nested objects and appending list elements. No field is required, so a fresh instance
 * encodes to an empty message.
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

public final class GwProfile
        implements Externalizable, Message<GwProfile>
{

    public static Schema<GwProfile> getSchema()
    {
        return SCHEMA;
    }

    public static GwProfile getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    /**
     * Shared instance with every field null; setters on it change it for all users.
     */
    static final GwProfile DEFAULT_INSTANCE = new GwProfile();

    
    /**
     * Field 1; if the stream carries it more than once, the last value read wins.
     */
    String beeId;
    
    /**
     * Field 2; one string is appended per occurrence, so duplicates in the stream become duplicate
     * entries.
     */
    List<String> commUnitIds;
    
    /**
     * Field 3; a repeated occurrence merges into the existing object instead of replacing it.
     */
    TransportInfoes transports;
    
    /**
     * Field 4; merged the same way as the transports field.
     */
    MeasurePoints points;
    
    /**
     * Field 5; each occurrence adds a separately decoded JobDefine.
     */
    List<JobDefine> jobDefines;
    
    /**
     * Field 6; written only when it is non-null.
     */
    String eigVersion;

    public GwProfile()
    {
        
    }

    // getters and setters

    // beeId

    public String getBeeId()
    {
        return beeId;
    }

    
    public GwProfile setBeeId(String beeId)
    {
        this.beeId = beeId;
        return this;
    }

    // commUnitIds

    public List<String> getCommUnitIdsList()
    {
        // Returns the stored list itself, so edits made by the caller are written out later.
        return commUnitIds;
    }

    
    public GwProfile setCommUnitIdsList(List<String> commUnitIds)
    {
        this.commUnitIds = commUnitIds;
        return this;
    }

    // transports

    public TransportInfoes getTransports()
    {
        return transports;
    }

    
    public GwProfile setTransports(TransportInfoes transports)
    {
        this.transports = transports;
        return this;
    }

    // points

    public MeasurePoints getPoints()
    {
        return points;
    }

    
    public GwProfile setPoints(MeasurePoints points)
    {
        this.points = points;
        return this;
    }

    // jobDefines

    public List<JobDefine> getJobDefinesList()
    {
        return jobDefines;
    }

    
    public GwProfile setJobDefinesList(List<JobDefine> jobDefines)
    {
        this.jobDefines = jobDefines;
        return this;
    }

    // eigVersion

    public String getEigVersion()
    {
        return eigVersion;
    }

    
    public GwProfile setEigVersion(String eigVersion)
    {
        this.eigVersion = eigVersion;
        return this;
    }

    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Merges into the current state, so lists grow and nested objects combine with whatever
        // this instance already holds.
        GraphIOUtil.mergeDelimitedFrom(in, this, SCHEMA);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, SCHEMA);
    }

    // message method

    public Schema<GwProfile> cachedSchema()
    {
        return SCHEMA;
    }

    // schema method
    
    static final Schema<GwProfile> SCHEMA = new Schema<GwProfile>()
    {
        // schema methods

        public GwProfile newMessage()
        {
            return new GwProfile();
        }

        public Class<GwProfile> typeClass()
        {
            return GwProfile.class;
        }

        public String messageName()
        {
            return GwProfile.class.getSimpleName();
        }

        public String messageFullName()
        {
            return GwProfile.class.getName();
        }

        public boolean isInitialized(GwProfile message)
        {
            // Always true, so writeTo never raises UninitializedMessageException for this type.
            return true;
        }

        public void mergeFrom(Input input, GwProfile message) throws IOException
        {
            // The loop ends only when readFieldNumber returns 0 at the end of the message.
            for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
            {
                switch(number)
                {
                    case 0:
                        return;
                    case 1:
                        // A plain overwrite, unlike the nested object cases that merge.
                        message.beeId = input.readString();
                        break;

                    case 2:
                        if(message.commUnitIds == null)
                            message.commUnitIds = new ArrayList<String>();
                        // The list is created on first use, so it stays null when the stream holds
                        // no field 2.
                        message.commUnitIds.add(input.readString());
                        break;
                    case 3:
                        // Passing the current value makes a second field 3 merge into the first
                        // one.
                        message.transports = input.mergeObject(message.transports, TransportInfoes.getSchema());
                        break;

                    case 4:
                        message.points = input.mergeObject(message.points, MeasurePoints.getSchema());
                        break;

                    case 5:
                        if(message.jobDefines == null)
                            message.jobDefines = new ArrayList<JobDefine>();
                        // Passing null forces a new JobDefine for every occurrence, so entries
                        // never merge with one another.
                        message.jobDefines.add(input.mergeObject(null, JobDefine.getSchema()));
                        break;

                    case 6:
                        message.eigVersion = input.readString();
                        break;

                    default:
                        // Unknown numbers are skipped, so readers tolerate fields this schema does
                        // not list.
                        input.handleUnknownField(number, this);
                }   
            }
        }


        public void writeTo(Output output, GwProfile message) throws IOException
        {
            if(message.beeId != null)
                output.writeString(1, message.beeId, false);

            if(message.commUnitIds != null)
            {
                for(String commUnitIds : message.commUnitIds)
                {
                    // Null strings are skipped, so a list ["a", null, "b"] comes back as ["a",
                    // "b"].
                    if(commUnitIds != null)
                        output.writeString(2, commUnitIds, true);
                }
            }

            if(message.transports != null)
                output.writeObject(3, message.transports, TransportInfoes.getSchema(), false);


            if(message.points != null)
                output.writeObject(4, message.points, MeasurePoints.getSchema(), false);


            // Each non-null JobDefine is written as its own field 5 in list order; null elements
            // are left out.
            if(message.jobDefines != null)
            {
                for(JobDefine jobDefines : message.jobDefines)
                {
                    if(jobDefines != null)
                        output.writeObject(5, jobDefines, JobDefine.getSchema(), true);
                }
            }

            // Null means absent, so a reader can tell an unset version from an empty string.
            if(message.eigVersion != null)
                output.writeString(6, message.eigVersion, false);
        }

        public String getFieldName(int number)
        {
            switch(number)
            {
                case 1: return "beeId";
                case 2: return "commUnitIds";
                case 3: return "transports";
                case 4: return "points";
                case 5: return "jobDefines";
                case 6: return "eigVersion";
                default: return null;
            }
        }

        public int getFieldNumber(String name)
        {
            final Integer number = fieldMap.get(name);
            // Returns 0 for names not in the map, the same value mergeFrom treats as the end of a
            // message.
            return number == null ? 0 : number.intValue();
        }

        // Built once in the initializer below; every name here must match the getFieldName cases
        // and the mergeFrom cases.
        final java.util.HashMap<String,Integer> fieldMap = new java.util.HashMap<String,Integer>();
        {
            fieldMap.put("beeId", 1);
            fieldMap.put("commUnitIds", 2);
            fieldMap.put("transports", 3);
            fieldMap.put("points", 4);
            fieldMap.put("jobDefines", 5);
            fieldMap.put("eigVersion", 6);
        }
    };
}
