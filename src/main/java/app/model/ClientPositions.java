package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of the shop-position request of the map screens: the shops with their positions.
 */
public class ClientPositions {
    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    @SerializedName("clients")
    private List<ClientInfo> clients = new ArrayList<>();

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<ClientInfo> getClients() {
        return clients;
    }
}
