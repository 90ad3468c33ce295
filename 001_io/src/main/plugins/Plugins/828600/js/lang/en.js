var lang = {
    DeviceName:"Range hood",
};
