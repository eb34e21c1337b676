package progress.message.zclient;

/**
 * The values a client hands the broker to resume a connection after a reset.
 */
public interface IResumeCredentials
{
    /**
     * Client request socket id at start of reset processing.
     */
    long getResumeSocketId();

    /**
     * Seqnr of the last received server message at start of reset processing.
     */
    long getClientResumeSeqNr();
}
