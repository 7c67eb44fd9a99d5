package za.co.lanlenia.emdialmtn;

/**
 * Holds one registration request. Fields are set once in the constructor and are only read
 * afterwards.
 */
public class DialCodeInfo {


    private String ref, ipAddress, path, uuid;
    private short port;

    public DialCodeInfo(String ref, String ipAddress, short port, String path, String uuid) {
        super();
        this.ref = ref;
        this.ipAddress = ipAddress;
        this.port = port;
        this.path = path;
        this.uuid = uuid;
    }

    public String getRef() {
        return ref;
    }

    public String getIpAddress() { return ipAddress; }

    public short getPort() {
        return port;
    }

    public String getPath() {
        return path;
    }

    public String getUuid() {
        return uuid;
    }
}
