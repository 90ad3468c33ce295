var lang = {
    DeviceName:"Multi-split AC",
};
