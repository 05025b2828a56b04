package ir.lorvedor.membergirgroup.models.responses;

import ir.lorvedor.membergirgroup.models.NewChannelToSeen;

public class RobofollowResponseModel_getNewChannelToSeen extends RobofollowResponseModel {
    public NewChannelToSeen channel_to_seen;
}
