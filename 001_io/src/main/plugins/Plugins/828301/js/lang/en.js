var lang = {
    DeviceName:"Water purifier",
};
