var lang = {
    DeviceName:"Air purifier",
};
